/*
 * Shows an overlay that asks whether the user likes the app. Yes starts the Play in-app review
 * flow. No swaps the question card for a feedback card, whose text is sent through
 * CloudManager.contactUs. Cancel only closes. show stores "askrating" as 1 before drawing
 * anything, so the flag is set even if the user dismisses the overlay. close removes the overlay
 * 400 ms later without any slide-out animation.
 */
package com.app.poemify.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.app.poemify.R;
import com.app.poemify.cloud.CloudManager;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.FastStorage;
import com.app.poemify.utils.LoadingView;
import com.app.poemify.utils.Print;
import com.app.poemify.utils.Utils;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

@Deprecated
public class AskRateOrFeedbackHelper {


    public static void show(MainActivity activity) {
        FastStorage.save(activity, "askrating", 1);

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.ask_rate_or_feedback_layout, null);
        parent.addView(customView);

        EditText editText = customView.findViewById(R.id.editText);
        CardView askQuestionCon = customView.findViewById(R.id.askQuestionCon);
        CardView askFeedbackCon = customView.findViewById(R.id.askFeedbackCon);

        // The overlay is removed 400 ms after the click, while the review request runs.
        customView.findViewById(R.id.yesBtn).setOnClickListener(view -> {
            close(parent, customView);
            inAppRating(activity);
        });
        customView.findViewById(R.id.noBtn).setOnClickListener(view -> {
            showAskFeedback(askQuestionCon, askFeedbackCon);
        });

        customView.findViewById(R.id.sendBtn).setOnClickListener(view -> {
            Utils.hideKeyboard(activity);
            String feedback = editText.getText().toString();
            // Empty text keeps the card open and shows an alert; text made only of spaces passes
            // this check.
            if (feedback.isEmpty()) {
                Utils.showAlertMessage(activity, "Please enter your feedback");
                return;
            }

            close(parent, customView);
            // The loading view is destroyed in the contactUs callback, which also shows the thanks
            // toast without looking at result.
            LoadingView loadingView = new LoadingView(activity);
            CloudManager.contactUs("feedback", feedback, result -> {
                Utils.showToast(activity, "Thank you for your feedback");
                loadingView.destroy();
            });
        });

        customView.findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            close(parent, customView);
        });
    }

    /**
     * Both cards sit in the same overlay: the question card slides out to the left as the feedback
     * card slides in from the right.
     */
    private static void showAskFeedback(CardView askQuestionCon, CardView askFeedbackCon) {

        Anims.on(askQuestionCon).slideOutLeft();
        Anims.on(askFeedbackCon).slideInRight();
    }

    private static void close(ViewGroup parent, View customView) {
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }

    public static void inAppRating(Activity activity) {
        Print.e("inAppRating");
        // A new ReviewManager is made on each call. requestReviewFlow is asynchronous, and the
        // listener runs when the request completes.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // launchReviewFlow needs the ReviewInfo from a successful request, so it is reached
            // only in this branch.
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
