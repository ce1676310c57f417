package com.app.poemify.helper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.poemify.R;
import com.app.poemify.adapters.HistoryAdapter;
import com.app.poemify.customviews.AdvancedRecyclerView;
import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.model.FavoritePoemItem;
import com.app.poemify.model.PoemItem;
import com.app.poemify.utils.Anims;

import java.util.ArrayList;

/**
 * Overlay listing the favorite poems, the most recently added first. Tapping one opens it in the
 * preview screen and closes.
 */
public class FavoriteHelper {

    public static void show(MainActivity activity) {

        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View customView = View.inflate(activity, R.layout.favorite_helper, null);
        parent.addView(customView);

        LinearLayout mainCon = customView.findViewById(R.id.mainCon);
        mainCon.setVisibility(View.GONE);
        Anims.on(mainCon).slideInUp();

        AdvancedRecyclerView advancedRecyclerView = customView.findViewById(R.id.advancedRecyclerView);
        // Loaded once when shown, ordered by the date each poem was added to the favorites.
        ArrayList<PoemItem> poemItemList = FavoritePoemItem.getFavorites();
        HistoryAdapter mAdp = new HistoryAdapter(activity, poemItemList, poemItem -> {
            // The preview opens before close, so the screen change overlaps the 400 ms slide-out.
            PreviewPoemFragment.go(activity, poemItem.getPoemID());
            close(parent, customView, mainCon);
        });
        advancedRecyclerView.set(mAdp, null, AdvancedRecyclerView.VERTICAL, false, AdvancedRecyclerView.NO_GRID_VIEW);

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
