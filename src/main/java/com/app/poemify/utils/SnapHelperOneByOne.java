package com.app.poemify.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps items to the centre like LinearSnapHelper, but a fling moves at most one item, whatever
 * its speed.
 */
public class SnapHelperOneByOne extends LinearSnapHelper
{
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY)
    {
        View currentView = findSnapView(layoutManager);
        if (currentView == null)
            return RecyclerView.NO_POSITION;

        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int step = Integer.signum(velocity);
        // In a reversed layout a forward fling goes towards lower positions.
        if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout())
            step = -step;

        int targetPosition = layoutManager.getPosition(currentView) + step;
        return Math.max(0, Math.min(targetPosition, layoutManager.getItemCount() - 1));
    }
}
