package com.app.poemify.shortcuts;

import android.view.View;

/**
 * Short names for view visibility: v shows, h hides (GONE, so the view takes no space), and c
 * shows or hides by a condition.
 */
public class V
{
    public static void v(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    public static void h(View view)
    {
        view.setVisibility(View.GONE);
    }

    public static void c(View view, boolean visible)
    {
        if (visible)
            v(view);
        else
            h(view);
    }
}
