// Stand-in for the unserved Google Mobile Ads SDK: ad events for AdLoader (no-op by default).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
