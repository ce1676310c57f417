/*
 * Shows a star-rating overlay with a randomly chosen message and stores the outcome through
 * RateItem.addRating, with the rating, the message index and any feedback text. A rating of 3 or
 * less swaps in a feedback card. A rating of 4 records, thanks the user and closes. A rating of 5
 * shows an alert, and only from the alert's callback does it record, close and start the Play
 * in-app review flow. Like AskRateOrFeedbackHelper, it stores "askrating" as 1 at once and removes
 * the overlay 400 ms after close, without animation.
 */
package com.app.poemify.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.app.poemify.R;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.RateItem;
import com.app.poemify.shortcuts.S;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.willy.ratingbar.ScaleRatingBar;

public class RateAppHelper {


    public static void show(MainActivity activity) {
        FastStorage.save(activity, "askrating", 1);

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.rate_app_layout, null);
        parent.addView(customView);

        EditText editText = customView.findViewById(R.id.editText);
        RelativeLayout mainRateCon = customView.findViewById(R.id.mainRateCon);
        CardView askFeedbackCon = customView.findViewById(R.id.askFeedbackCon);

        TextView rateMessageTxt = customView.findViewById(R.id.rateMessageTxt);
        TextView rateBtnTxt = customView.findViewById(R.id.rateBtnTxt);

        ScaleRatingBar simpleRatingBar = customView.findViewById(R.id.simpleRatingBar);

        // The index is kept in rand so that each stored rating records which message was shown.
        int rand = Utils.getRandom(0, RateItem.messagePoems.size() - 1);
        rateMessageTxt.setText(RateItem.messagePoems.get(rand));
        // Only the button label follows the stars: 5 shows the Google Play label and any other
        // value shows the plain one.
        simpleRatingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            if (rating == 5) {
                rateBtnTxt.setText(R.string.rate_google_play);
            } else {
                rateBtnTxt.setText(R.string.rate);
            }
        });

        customView.findViewById(R.id.rateBtn).setOnClickListener(view -> {
            // A fractional rating can fall between the checks. For example, 3.5 is above 3 but is
            // neither 4 nor 5, so it reaches the last close and nothing is recorded.
            float rating = simpleRatingBar.getRating();
            if (rating <= 3) {
                showAskFeedback(mainRateCon, askFeedbackCon);
                return;
            }
            if (rating == 5) {
                // addRating, close and the review flow wait until the alert's callback runs.
                Utils.showAlertMessage(activity, S.t(activity, R.string.rate_feedback), result -> {
                    RateItem.addRating((int) rating, rand, "");
                    close(parent, customView);
                    inAppRating(activity);
                });
                return;
            }
            if (rating == 4) {
                RateItem.addRating((int) rating, rand, "");
                close(parent, customView);
                Utils.showToast(activity, "Thank you for your feedback");
                return;
            }
            close(parent, customView);
        });
        customView.findViewById(R.id.sendBtn).setOnClickListener(view -> {
            Utils.hideKeyboard(activity);
            String feedback = editText.getText().toString();
            if (feedback.isEmpty()) {
                Utils.showAlertMessage(activity, "Please enter your feedback");
                return;
            }

            close(parent, customView);
            Utils.showToast(activity, "Thank you for your feedback");
            // Reached after a rating of 3 or less; the int cast drops any fraction, so 2.5 is
            // stored as 2.
            RateItem.addRating((int) simpleRatingBar.getRating(), rand, feedback);
        });

        customView.findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            close(parent, customView);
            Utils.showToast(activity, "Thank you for your feedback");
            // Cancel on the feedback card still records the rating, with empty feedback.
            RateItem.addRating((int) simpleRatingBar.getRating(), rand, "");
        });
    }

    private static void showAskFeedback(RelativeLayout mainRateCon, CardView askFeedbackCon) {

        Anims.on(mainRateCon).slideOutLeft();
        Anims.on(askFeedbackCon).slideInRight();
    }

    /**
     * No slide-out here; the overlay stays on screen for 400 ms after a choice.
     */
    private static void close(ViewGroup parent, View customView) {
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }

    /**
     * The same request-then-launch sequence as AskRateOrFeedbackHelper.inAppRating: the review
     * flow starts only if requestReviewFlow succeeds.
     */
    public static void inAppRating(Activity activity) {
        Print.e("inAppRating");
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Print.e("inAppRating success");
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            } else {
                Print.e("inAppRating failed");
                ((ReviewException) task.getException()).getErrorCode();
            }
        });
    }
}
