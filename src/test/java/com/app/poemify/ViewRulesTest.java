/*
 * Checks two behaviours of the app's own views once they are added to the activity's content
 * frame. An AdvancedRecyclerView that is set twice with the same callback must report a single
 * scroll once. Anims.animateWidth must leave a panel at the target width.
 */
package com.app.poemify;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.poemify.customviews.AdvancedRecyclerView;
import com.app.poemify.utils.Anims;

import org.junit.Test;

/** Rules of the app's own list view and animations that its screens rest on. */
public class ViewRulesTest extends AppTestBase {

    @Test
    public void aListSetAgainReportsEachScrollOnce() {
        start();
        AdvancedRecyclerView list = new AdvancedRecyclerView(activity);
        content().addView(list, new FrameLayout.LayoutParams(300, 300));
        // A one-slot array lets the lambda change the count, since captured locals must be
        // effectively final.
        int[] reports = new int[1];
        AdvancedRecyclerView.CallBack count = (offset, forward, firstComplete, lastComplete, last, first) -> reports[0]++;
        list.set(rows(), count, AdvancedRecyclerView.VERTICAL, false, AdvancedRecyclerView.NO_GRID_VIEW);
        list.set(rows(), count, AdvancedRecyclerView.VERTICAL, false, AdvancedRecyclerView.NO_GRID_VIEW);
        idle(100);
        // The count is reset after layout, so only the scroll below is counted.
        reports[0] = 0;
        // Forty pixels is less than one 50 px row.
        list.scrollBy(0, 40);
        assertEquals(1, reports[0]);
    }

    @Test
    public void animateWidthResizesThePanel() {
        start();
        RelativeLayout panel = new RelativeLayout(activity);
        content().addView(panel, new FrameLayout.LayoutParams(100, 100));
        idle(100);
        Anims.animateWidth(panel, 300, 200);
        idle(500);
        // The panel started at 100 px wide; after idle(500) it must be at the requested 300 px.
        assertEquals(300, panel.getWidth());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Fifty rows of 50 px. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is a fixed 300 × 50 px, so the 300 px list shows 6 of the 50 rows.
                row.setLayoutParams(new RecyclerView.LayoutParams(300, 50));
                // An empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        };
    }
}
