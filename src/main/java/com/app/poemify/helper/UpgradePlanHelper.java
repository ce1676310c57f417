/*
 * Overlays an upgrade prompt on the activity's content view and slides its panel up. The
 * get-credits button reports true to the listener and then closes; tapping the background closes
 * without calling the listener. Closing slides the panel down and removes the overlay once the
 * slide-out has had time to play.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.poemify.R;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Anims;

public class UpgradePlanHelper
{
    public static void show(MainActivity activity, PostTaskListener<Boolean> listener)
    {
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final View helperView = View.inflate(activity, R.layout.upgrade_plan_helper, null);
        rootView.addView(helperView);

        final RelativeLayout mainCon = helperView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        helperView.findViewById(R.id.getCreditsBtn).setOnClickListener(view ->
        {
            listener.onPostTask(true);
            close(rootView, helperView, mainCon);
        });

        // Dismissing through the background sends nothing to the listener, so the caller hears
        // only of an accepted upgrade.
        helperView.findViewById(R.id.background).setOnClickListener(view -> close(rootView, helperView, mainCon));
    }

    private static void close(ViewGroup rootView, View helperView, RelativeLayout mainCon)
    {
        Anims.on(mainCon).slideOutDown();
        // Removal waits 400 ms so the slide-out can finish before the view leaves the hierarchy.
        new Handler().postDelayed(() ->rootView.removeView(helperView), 400);
    }
}
