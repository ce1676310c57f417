/*
 * Slides a panel up over the activity's content view that explains free and premium credits, with
 * both texts built from MainActivity's credit constants each time show runs. The close button
 * slides the panel back down and then detaches the overlay, so nothing of it is kept once it is
 * gone.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.poemify.R;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Anims;

/**
 * Overlay explaining free and premium credits. The amounts come from MainActivity's constants, so
 * the text follows them.
 */
public class ExplainCreditsHelper {

    /**
     * Every call inflates and attaches a new overlay, so two calls stack two copies, and each is
     * closed by its own button.
     */
    public static void show(MainActivity activity) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.explain_credits_helper, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        // The panel starts GONE so that slideInUp is what makes it visible.
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        TextView freeCreditsTxt = customView.findViewById(R.id.freeCreditsTxt);
        TextView premiumCreditsTxt = customView.findViewById(R.id.premiumCreditsTxt);

        freeCreditsTxt.setText("Free credits write poems in free form or haiku, with Poemify as the poet. "
                + "Watch an ad to get " + MainActivity.WATCH_AD_CREDITS + " free credits.");
        premiumCreditsTxt.setText("While you have premium credits, every poem form, poet and background is unlocked. "
                + "You get " + MainActivity.POET_EVENT_CREDITS + " premium credits on a poet's day, and "
                + MainActivity.INVITE_FRIEND_CREDITS + " credits for inviting friends.");

        // The listener captures this overlay's parent, view and panel, which close needs in order
        // to animate and detach the right copy.
        customView.findViewById(R.id.closeBtn).setOnClickListener(view -> {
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
