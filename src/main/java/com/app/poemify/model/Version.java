package com.app.poemify.model;

import com.app.poemify.BuildConfig;

/**
 * The running app's version, as the build sets it.
 */
public class Version
{
    public static int getVersionCode()
    {
        return BuildConfig.VERSION_CODE;
    }
}
