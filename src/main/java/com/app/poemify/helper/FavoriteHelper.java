package com.app.poemify.helper;

import com.app.poemify.main.MainActivity;
import com.app.poemify.main.PreviewPoemFragment;
import com.app.poemify.model.FavoritePoemItem;

/**
 * The history overlay listing the favorite poems instead, the most recently added first. Tapping
 * one opens it in the preview screen and closes.
 */
public class FavoriteHelper {

    public static void show(MainActivity activity) {
        HistoryHelper.show(activity, "Favorites", FavoritePoemItem.getFavorites(),
                poemItem -> PreviewPoemFragment.go(activity, poemItem.getPoemID()));
    }
}
