// Stand-in for the unserved SafeDK SDK: its logger, which does nothing.
package com.safedk.android.utils;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
    }
}
