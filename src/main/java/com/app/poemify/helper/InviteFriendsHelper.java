/*
 * Slides a panel up over the activity's content view that shows the given referral link, with
 * share and copy buttons that both use that same string. Only the close button dismisses it: it
 * slides the panel down and then detaches the overlay.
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
import com.app.poemify.utils.Utils;

/**
 * Overlay showing the user's referral link, with buttons to share it through the system chooser or
 * copy it to the clipboard. Neither closes the overlay.
 */
public class InviteFriendsHelper {

    public static void show(MainActivity activity, String referralLink) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.invite_friends_helper, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        TextView linkTxt = customView.findViewById(R.id.linkTxt);
        // A null link shows as empty text here, but it would be joined as the word null in the
        // shared message below.
        linkTxt.setText(referralLink);

        customView.findViewById(R.id.shareBtn).setOnClickListener(view -> {
            // The fixed English lead-in and the link go out as one string, so the receiver gets
            // both in a single message.
            Utils.sendMessage(activity, "Write poems with Poemify: " + referralLink);
        });
        customView.findViewById(R.id.copyBtn).setOnClickListener(view -> {
            Utils.copyTextToClipboard(activity, referralLink);
            // The toast is the only sign that the copy worked, because the overlay stays open
            // afterwards.
            Utils.showToast(activity, R.string.copied_to_clipboard);
        });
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
