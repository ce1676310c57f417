// Stand-in for the unserved SafeDK SDK: its application hook, which does nothing.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {

    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
    }
}
