/*
 * Static wrapper over the shared Database instance that checks, lists, counts, adds and removes
 * favorite poems by poem ID; none of its methods use the instance fields.
 */
package com.app.poemify.model;

import com.app.poemify.utils.Database;

import java.util.ArrayList;

public class FavoritePoemItem
{
    private String poemID;
    private String dateAdded;

    // ========================================
    // Poems
    // ========================================
    public static boolean isFavorite(String poemID)
    {
        // A poem counts as a favorite exactly when the database returns a non-null record for its
        // ID.
        return Database.getInstance().getFavoritePoem(poemID) != null;
    }

    public static ArrayList<PoemItem> getFavorites()
    {
        return Database.getInstance().getFavoritePoems();
    }

    public static int getPoemsCount()
    {
        return Database.getInstance().getFavoritePoemsCount();
    }

    public static void add(String poemID)
    {
        Database.getInstance().addFavoritePoem(poemID);
    }

    public static void remove(String poemID)
    {
        Database.getInstance().removeFavoritePoem(poemID);
    }
}
