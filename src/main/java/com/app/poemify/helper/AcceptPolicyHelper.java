package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Database;

/**
 * Overlay asking the user to accept the privacy policy and the terms of use. Accept stores the
 * acceptance in settings and calls the listener with true; Decline calls it with false and stores
 * nothing, so the question comes back next time.
 */
public class AcceptPolicyHelper {

    public static void show(MainActivity activity, PostTaskListener<Boolean> postTaskListener) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.accept_policy_helper, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        // The pages open in their own overlay on top of this one, which stays open underneath.
        customView.findViewById(R.id.privacyPolicyBtn).setOnClickListener(view -> {
            WebViewHelper.show(activity, MainActivity.PRIVACY_POLICY_URL);
        });
        customView.findViewById(R.id.termsOfUseBtn).setOnClickListener(view -> {
            WebViewHelper.show(activity, MainActivity.TERMS_AND_CONDITIONS_URL);
        });

        customView.findViewById(R.id.acceptBtn).setOnClickListener(view -> {
            // Updates the existing settings row, which SettingsItem.get() created before this
            // overlay was shown.
            Database.getInstance().setPolicyAccepted();
            // The listener runs before close, so its work overlaps the 400 ms slide-out.
            postTaskListener.onPostTask(true);
            close(parent, customView, mainCon);
        });
        customView.findViewById(R.id.declineBtn).setOnClickListener(view -> {
            postTaskListener.onPostTask(false);
            close(parent, customView, mainCon);
        });
    }

    private static void close(ViewGroup parent, View customView, LinearLayout root) {
        Anims.on(root).slideOutDown();
        // Removal waits 400 ms so the slide-out finishes on screen.
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }
}
