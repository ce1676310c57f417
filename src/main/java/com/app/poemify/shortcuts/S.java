package com.app.poemify.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Short names for reading resources: t for a string, d for a drawable.
 */
public class S
{
    public static String t(Context context, int stringRes)
    {
        return context.getString(stringRes);
    }

    /**
     * Goes through AppCompatResources, so vector drawables load on every API level.
     */
    public static Drawable d(Context context, int drawableRes)
    {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
