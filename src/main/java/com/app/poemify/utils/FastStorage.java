package com.app.poemify.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value values kept in SharedPreferences. A missing int reads as -1 and a missing
 * string as "", never null, so callers can test the result directly.
 */
public class FastStorage
{
    private static final String PREFERENCES_NAME = "poemify_fast_storage";

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key)
    {
        return getPreferences(context).getInt(key, -1);
    }

    public static String getString(Context context, String key)
    {
        return getPreferences(context).getString(key, "");
    }

    public static void save(Context context, String key, int value)
    {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Saving null removes the key, so it reads back as "".
     */
    public static void save(Context context, String key, String value)
    {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
