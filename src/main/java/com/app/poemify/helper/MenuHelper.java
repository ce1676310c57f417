/*
 * Shows a side menu that slides in from the left over the activity's content and sends each button
 * to another screen or helper. Every button calls close first, which slides the panel out and
 * removes the overlay after 200 ms. The button's action then runs 300 ms after the click, once the
 * menu is gone. The login button is shown only when no email is stored, and the credits button is
 * hidden for subscribers.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.poemify.R;
import com.app.poemify.main.AboutFragment;
import com.app.poemify.main.CreditsFragment;
import com.app.poemify.main.LoginFragment;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.main.ProfileFragment;
import com.app.poemify.model.UserItem;
import com.app.poemify.utils.Anims;
import com.app.poemify.utils.Utils;

public class MenuHelper {


    public static void show(MainActivity activity) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.menu_layout, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);

        // Hidden first so that the slide-in reveals the panel from the left edge.
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInLeft();

        // This line only ever makes the button visible, so for users with an email the layout's
        // own default setting applies.
        if (!UserItem.hasEmail()) {
            customView.findViewById(R.id.loginBtn).setVisibility(View.VISIBLE);
        }

        TextView creditsText = customView.findViewById(R.id.creditsText);
        UserItem user = UserItem.getUser();

        // A null user counts as not subscribed and gets the "Credits: 0" label; a subscriber keeps
        // the label's layout text, because its button is hidden.
        if (user != null && user.hasSubscription()) {
            customView.findViewById(R.id.creditsBtn).setVisibility(View.GONE);
        } else {
            creditsText.setText(user != null ? "Credits: " + user.getAllCredits() : "Credits: 0");
        }

        customView.findViewById(R.id.loginBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                LoginFragment.go(activity);
            }, 300);
        });

        customView.findViewById(R.id.aboutBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                AboutFragment.go(activity);
            }, 300);
        });

        customView.findViewById(R.id.historyBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                // Opens the history overlay; picking a poem there opens its preview by poem ID.
                HistoryHelper.show(activity, poemItem -> {
                    PreviewPoemFragment.go(activity, poemItem.getPoemID());
                });
            }, 300);
        });

        customView.findViewById(R.id.creditsBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                CreditsFragment.go(activity);
            }, 300);
        });

        customView.findViewById(R.id.favoriteBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                FavoriteHelper.show(activity);
            }, 300);
        });

        customView.findViewById(R.id.profileBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                ProfileFragment.go(activity);
            }, 300);
        });

        customView.findViewById(R.id.instagramBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                Utils.openInstagramProfile(activity);
            }, 300);
        });

        customView.findViewById(R.id.facebookBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                Utils.openFacebookProfile(activity);
            }, 300);
        });

        customView.findViewById(R.id.rateUsBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
            new Handler().postDelayed(() -> {
                RateAppHelper.show(activity);
            }, 300);
        });

        // A tap on the background only closes, with no action after it.
        customView.findViewById(R.id.background).setOnClickListener(view -> {
            close(parent, customView, mainCon);
        });
    }

    /**
     * The slide lasts 200 ms and the removal waits 200 ms, so the view is removed as the slide
     * ends, before the 300 ms button actions run.
     */
    private static void close(ViewGroup parent, View customView, LinearLayout root) {
        Anims.on(root).duration(200)
                .slideOutLeft();
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 200);
    }
}
