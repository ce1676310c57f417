/*
 * Lets a RecyclerView's scrolling be frozen: setScrollEnabled(false) makes both scroll checks
 * report false, and true restores the orientation's normal behaviour.
 */
package com.app.poemify.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off, in both orientations.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager
{
    private boolean isScrollEnabled = true;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled)
    {
        this.isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically()
    {
        // Both the flag and the orientation must allow it, so enabling scrolling never lets a
        // horizontal list scroll vertically.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally()
    {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
