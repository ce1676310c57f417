/*
 * Shows a bottom overlay with a list of poems in an AdvancedRecyclerView: either recent history or
 * a list the caller gives, under the caller's title. Tapping a poem reports it to postTaskListener
 * and then closes the overlay. The close button closes without reporting anything. close slides
 * the panel down and removes the overlay 400 ms later.
 */
package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.poemify.R;
import com.app.poemify.adapters.HistoryAdapter;
import com.app.poemify.customviews.AdvancedRecyclerView;
import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.main.MainActivity;
import com.app.poemify.model.PoemItem;
import com.app.poemify.utils.Anims;

import java.util.ArrayList;

public class HistoryHelper {

    public static void show(MainActivity activity, PostTaskListener<PoemItem> postTaskListener) {
        // Loads PoemItem.getPoems(0, 100) and shows it under the title History.
        show(activity, "History", PoemItem.getPoems(0, 100), postTaskListener);
    }

    /**
     * The same overlay for another list of poems, under its own title.
     */
    public static void show(MainActivity activity, String title, ArrayList<PoemItem> poemItemList, PostTaskListener<PoemItem> postTaskListener) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.history_layout, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        // The panel starts hidden so that the slide-in brings it up from the bottom.
        Anims.on(mainCon).slideInUp();

        ((TextView) customView.findViewById(R.id.titleTxt)).setText(title);
        AdvancedRecyclerView advancedRecyclerView = customView.findViewById(R.id.advancedRecyclerView);
        // The listener fires before close starts, so the caller's next screen can open while the
        // overlay slides away.
        HistoryAdapter mAdp = new HistoryAdapter(activity, poemItemList, poemItem -> {
            postTaskListener.onPostTask(poemItem);
            close(parent, customView, mainCon);
        });
        // Vertical linear list with no snapping and no callback. No top bar is bound, so scrolling
        // changes nothing outside the list.
        advancedRecyclerView.set(mAdp, null, AdvancedRecyclerView.VERTICAL, false, AdvancedRecyclerView.NO_GRID_VIEW);

        customView.findViewById(R.id.closeBtn).setOnClickListener(view -> {
            close(parent, customView, mainCon);
        });
    }

    private static void close(ViewGroup parent, View customView, LinearLayout root) {
        Anims.on(root).slideOutDown();
        new Handler().postDelayed(() -> {
            parent.removeView(customView);
        }, 400);
    }
}
