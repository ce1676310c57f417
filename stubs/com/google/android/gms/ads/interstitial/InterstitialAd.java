// Stand-in for the unserved Google Mobile Ads SDK: an interstitial that loads at once (or, with noFill set, fails to) and, when shown, reports shown then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    /** For tests: when true, loads fail with "no fill", as when AdMob has no ad to give. */
    public static boolean noFill;
    /** For tests: how many interstitials were shown. */
    public static int shownCount;

    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        boolean fill = !noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts onAdShowedFullScreenContent, then onAdDismissedFullScreenContent, to the main thread. */
    public void show(Activity activity) {
        shownCount++;
        Handler main = new Handler(Looper.getMainLooper());
        FullScreenContentCallback cb = callback;
        main.post(() -> {
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
            }
        });
        main.post(() -> {
            if (cb != null) {
                cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
