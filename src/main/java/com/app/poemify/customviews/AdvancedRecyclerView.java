/*
 * Wraps RecyclerView so that one call to set picks a linear or grid layout manager, optional
 * one-item-at-a-time snapping and a scroll listener, then attaches the adapter. The listener
 * compares each new scroll offset with the last one to find the direction. It hides a bound top
 * bar when the content moves forward and brings the bar back when the content moves back. It also
 * reports the offset, the direction and the visible item positions to an optional CallBack.
 * bindTopBar can come before or after set, because the listener reads topBarView on every scroll
 * event.
 */
package com.app.poemify.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.app.poemify.utils.Anims;
import com.app.poemify.utils.SnapHelperOneByOne;
import com.app.poemify.utils.WrapContentLinearLayoutManager;

/**
 * A RecyclerView whose layout manager, snapping and scroll handling are all installed by set
 * rather than by the caller.
 */
public class AdvancedRecyclerView extends RecyclerView {


    /**
     * ORIENTATION
     */
    public static final int HORIZONTAL = 0;
    /**
     * The values 0 and 1 match RecyclerView's own HORIZONTAL and VERTICAL, so they go straight to
     * the layout manager constructors.
     */
    public static final int VERTICAL = 1;
    /**
     * A columnCount of this value means a linear list; any other value is used as the grid's span
     * count.
     */
    public static final int NO_GRID_VIEW = -1;

    /**
     * CallBack
     */
    public interface CallBack {
        /**
         * Called on every onScrolled event. direction is true when the offset grew since the last
         * event, that is, when scrolling down or right. The positions come from the layout manager
         * and are -1 when no item qualifies.
         */
        void onScroll(int scrolldy, boolean direction, int firstCompletVisibleItem, int lastCompletVisibleItem, int lastVisibleItem, int firstVisibleItem);
    }

    /**
     * VERTICAL makes the listener read the vertical scroll offset; any other value reads the
     * horizontal one.
     */
    private int orientation;
    private View topBarView;
    /**
     * Holds either manager type, since GridLayoutManager extends LinearLayoutManager, so the
     * position finders work in both modes.
     */
    private LinearLayoutManager layoutManager;
    /**
     * The offset seen at the last scroll event; the direction test compares against it.
     */
    private int previousScroll;
    private CallBack callBack;
    /**
     * Kept so that the next set call can remove this listener before adding its own.
     */
    private OnScrollListener scrollListener;
    /**
     * The bar state as the listener last left it, so each slide animation runs once per change of
     * direction, not on every event.
     */
    private boolean isTopBarViewVisible;
    private boolean discreteScroll;
    /**
     * Assigned in the constructors and passed by init to the layout managers.
     */
    private Context context;

    /**
     * @param columnCount =
     *                    AdvancedRecyclerView.NO_GRID_VIEW
     *                    OR grid-view's column count.
     */
    public void set(Adapter adp, CallBack callBack, int orientation, boolean discreteScroll, int columnCount) {
        this.callBack = callBack;
        this.orientation = orientation;
        this.discreteScroll = discreteScroll;
        // init reads orientation and discreteScroll, so both must be assigned first. Each call
        // replaces the scroll listener of the call before.
        init(columnCount);
        setAdapter(adp);
    }

    /**
     * Short form: a vertical list with no snapping and no grid. callBack keeps whatever an earlier
     * set call gave it.
     */
    public void set(Adapter adp) {
        this.orientation = AdvancedRecyclerView.VERTICAL;
        this.discreteScroll = false;
        init(AdvancedRecyclerView.NO_GRID_VIEW);
        setAdapter(adp);
    }

    /**
     * Reads the bar's current visibility so that the listener starts from its real state;
     * topBarView is dereferenced here, so it can't be null.
     */
    public void bindTopBar(View topBarView) {
        this.topBarView = topBarView;
        isTopBarViewVisible = (topBarView.getVisibility() == VISIBLE);
    }

    private void init(int columCount) {
        if (columCount == AdvancedRecyclerView.NO_GRID_VIEW) {
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context, orientation, false);
            this.layoutManager = layoutManager;
            setLayoutManager(layoutManager);
            setScrollListener(layoutManager);
        } else {
            // GridLayoutManager takes the same orientation constants. It extends
            // LinearLayoutManager, so the same field and scroll listener serve both modes.
            GridLayoutManager layoutManager = new GridLayoutManager(context, columCount, orientation, false);
            this.layoutManager = layoutManager;
            setLayoutManager(layoutManager);
            setScrollListener(layoutManager);
        }
        // attachToRecyclerView throws IllegalStateException when the view already has an
        // OnFlingListener, as after an earlier set call with snapping. The exception is logged,
        // and the earlier fling listener stays in place.
        if (discreteScroll) {
            SnapHelper snapHelper = new SnapHelperOneByOne();
            try {
                snapHelper.attachToRecyclerView(this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener captures the given manager, so every position it reports comes from the manager
     * installed in the same init call.
     */
    private void setScrollListener(LinearLayoutManager linearLayoutManager) {
        // A new adapter starts at offset 0, with no listener left from an earlier set call.
        if (scrollListener != null) {
            removeOnScrollListener(scrollListener);
        }
        previousScroll = 0;
        addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstCompleteVisibaleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompleteVisibleItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int scrolldy;
                if (orientation == VERTICAL) {
                    scrolldy = recyclerView.computeVerticalScrollOffset();
                } else {
                    scrolldy = recyclerView.computeHorizontalScrollOffset();
                }
                // An equal offset counts as backward. Example: previous 120 and now 180 gives
                // true; 180 again gives false.
                boolean direction = scrolldy > previousScroll;
                previousScroll = scrolldy;
                if (topBarView != null) {
                    // Forward hides a visible bar and backward shows a hidden one. When the first
                    // item is fully visible the list is at the top, so the bar is shown without
                    // the slide.
                    if (direction && isTopBarViewVisible) {
                        isTopBarViewVisible = false;
                        Anims.on(topBarView).slideOutUp();
                    } else if (!direction && !isTopBarViewVisible) {
                        isTopBarViewVisible = true;
                        if (firstCompleteVisibaleItemPos == 0) {
                            Anims.on(topBarView).show();
                        } else {
                            Anims.on(topBarView).slideInDown();
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onScroll(scrolldy, direction,
                            firstCompleteVisibaleItemPos, lastCompleteVisibleItemPos,
                            linearLayoutManager.findLastVisibleItemPosition(), linearLayoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    public void setScrollEnabled(boolean scrollEnable) {
        // Only the linear manager supports turning scrolling off; in grid mode this call does
        // nothing.
        if (layoutManager instanceof WrapContentLinearLayoutManager) {
            ((WrapContentLinearLayoutManager) layoutManager).setScrollEnabled(scrollEnable);
        }
    }

    /**
     * Null until set has run.
     */
    public LinearLayoutManager getCustomLayoutManager() {
        return layoutManager;
    }


    /**
     * constructor
     **/
    public AdvancedRecyclerView(@NonNull Context context) {
        // Delegates down to the three-argument constructor, which calls super; context is also
        // assigned in each constructor.
        this(context, null);

        this.context = context;
    }

    public AdvancedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        this.context = context;
    }

    public AdvancedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }
}
