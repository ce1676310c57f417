package com.app.poemify.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Blocking overlay with a spinner, shown over the whole screen from construction until destroy().
 * It swallows every touch meanwhile. destroy() may be called more than once; only the first call
 * removes it. Both must run on the UI thread.
 */
public class LoadingView
{
    private static final int DIM_COLOR = 0x66000000;
    /**
     * Above the elevation of any card or overlay, so the spinner is drawn, and touched, on top.
     */
    private static final float ELEVATION_DP = 100;

    private final FrameLayout overlay;

    public LoadingView(Activity activity)
    {
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(DIM_COLOR);
        overlay.setClickable(true);
        overlay.setFocusable(true);
        overlay.setElevation(ELEVATION_DP * activity.getResources().getDisplayMetrics().density);

        ProgressBar progressBar = new ProgressBar(activity);
        overlay.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy()
    {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null)
            parent.removeView(overlay);
    }
}
