// Stand-in for the unserved AppLovin MAX SDK: an interstitial that loads at once and, when shown, reports displayed then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    /** For tests: how many interstitials were shown. */
    public static int shownCount;

    private final MaxAd ad = new MaxAd() {
    };
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Becomes ready and reports onAdLoaded, posted to the main thread. */
    public void loadAd() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** When ready: no longer ready, then posts onAdDisplayed and onAdHidden. Otherwise does nothing. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        shownCount++;
        main.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
