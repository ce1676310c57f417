/*
 * Loads and shows AppLovin MAX interstitials for one MainActivity, keeping a single ad object in a
 * field. Its listener keeps an ad queued: it reloads after the ad is hidden or fails to display,
 * and retries failed loads with growing delays. showAppLovinInterstitialAd does not wait for a
 * load; when nothing is ready it starts one and shows nothing.
 */
package com.app.poemify.adnetworks;

import android.content.Context;
import android.os.Handler;

import com.app.poemify.main.MainActivity;
import com.app.poemify.utils.Print;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.TimeUnit;

public class AppLovinController {

    private static final String APPLOVIN_INTERSTITIAL_AD_UNIT_ID = "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID";

    private MaxInterstitialAd interstitialAd;

    /**
     * Consecutive load failures; drives the backoff delay and resets to 0 on a successful load.
     */
    private int loadInterstitialRetryAttempt;

    private MainActivity activity;

    public AppLovinController(MainActivity activity) {
        this.activity = activity;
    }

    public boolean canShowInterstitialAd() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void showAppLovinInterstitialAd() {
        if(canShowInterstitialAd()) {
            Print.e("AppLovinController", "showAppLovinInterstitialAd");
            interstitialAd.showAd();
        }else{
            // Nothing is queued for display here; the next call can show the ad once it has
            // loaded.
            loadAppLovinInterstitialAd();
        }
    }

    public void loadAppLovinInterstitialAd() {
        Print.e("AppLovinController", "loadAppLovinInterstitialAd");
        // Each call replaces the previous ad object, so calling this while a load is pending
        // leaves the old object's listener running.
        interstitialAd = new MaxInterstitialAd(APPLOVIN_INTERSTITIAL_AD_UNIT_ID, activity);

        MaxAdListener listener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true',
                // Reset retry attempt
                Print.e("AppLovin Interstitial Ad Loaded");
                loadInterstitialRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Print.e("AppLovin Interstitial Ad Displayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next interstitial ad.
                Print.e("AppLovin Interstitial Ad Hidden");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Print.e("AppLovin Interstitial Ad Clicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Interstitial ad failed to load. Retry with exponentially higher delays, capped at 64 seconds.
                Print.e("AppLovin Interstitial Ad Load Failed");

                loadInterstitialRetryAttempt++;
                // The delay is 2^min(6, attempts) seconds: attempt 1 waits 2s, attempt 3 waits 8s,
                // attempt 6 and later wait 64s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadInterstitialRetryAttempt)));
                // The method reference captures the current ad object, so the retry reloads that
                // instance even if the field is replaced; new Handler() binds to the looper of the
                // thread running this callback.
                new Handler().postDelayed(interstitialAd::loadAd, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display. Load the next ad.
                Print.e("AppLovin Interstitial Ad Display Failed");
                interstitialAd.loadAd();
            }
        };

        interstitialAd.setListener(listener);
        interstitialAd.loadAd();
    }

    // Init AppLovin mobile ads
    public static void init(Context context) {
        Print.e("AppLovin initializing...");
        // The mediation provider is set before initializeSdk so the SDK starts in MAX mediation
        // mode.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, configuration -> Print.e("AppLovin initialized"));
    }
}
