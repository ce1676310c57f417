// Stand-in for the unserved Google Mobile Ads SDK: an ad error (only InterstitialAd's no-fill switch produces one).
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
