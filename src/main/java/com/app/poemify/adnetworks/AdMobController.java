/*
 * Static helpers around the Google Mobile Ads SDK for interstitial, rewarded and native ads, each
 * reporting its outcome through a PostTaskListener rather than a return value. A caller runs init
 * once, loads an ad with a load method (which delivers the ad, or null on failure), attaches the
 * matching full-screen callback, then shows it. The full-screen callbacks tell the caller when the
 * ad has finished: interstitials hand back the ad only on dismissal, while rewarded ads hand it
 * back on dismissal or on a failure to show.
 */
package com.app.poemify.adnetworks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.app.poemify.interfaces.PostTaskListener;
import com.app.poemify.utils.Print;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The AdMobController is a static helper that handles all of the ad-related functionality in the app.
 * It's used to:
 * - Show interstitial ads
 * - Show rewarded ads
 * - Load native ads
 * - Set full screen interstitial callbacks
 * - Load rewarded ads
 * - Set full screen reward callbacks
 * - Init AdMob mobile ads
 */
public abstract class AdMobController {

    /**
     * Upper bound on adCount for loadNativeAdvancedAd; it is not enforced inside that method.
     */
    public static final int NATIVE_AD_MAX_UNITS_PER_REQUEST = 5;

    public static final String AD_UNIT_5_CREDITS_REWARD = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * The callback gets true as soon as show() is called, not when the ad actually appears or
     * closes; completion arrives through the callback set by setFullScreenInterstitialCallback, so
     * that callback should be attached before this call.
     */
    public static void showInterstitialAd(@NonNull Activity activity, InterstitialAd interstitialAd, PostTaskListener<Boolean> callback) {
        Print.e("showInterstitialAd adMob");

        if (interstitialAd != null) {
            interstitialAd.show(activity);
            callback.onPostTask(true);
        } else {
            callback.onPostTask(false);
            Print.e("The interstitial ad wasn't ready yet.");
        }
    }

    public static void loadInterstitialAd(Context context, final PostTaskListener<InterstitialAd> callback) {
        Print.e("loadInterstitialAd");
        // The result arrives asynchronously: the loaded ad on success, or null on failure, so the
        // caller must null-check before passing it to showInterstitialAd.
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                Print.e("onAdLoaded");
                callback.onPostTask(ad);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Print.e(loadAdError.getMessage());
                callback.onPostTask(null);
            }
        });
    }

    /**
     * For a null ad this returns without ever invoking the callback, unlike
     * setFullScreenRewardCallback, which reports null.
     */
    public static void setFullScreenInterstitialCallback(final InterstitialAd interstitialAd, final PostTaskListener<InterstitialAd> callback) {
        Print.e("setFullScreenInterstitialCallback");

        if (interstitialAd == null) {
            return;
        }

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Print.e("The ad was shown.");
                // Null on show and on failure to show, and the ad itself only on dismissal, so a
                // caller can treat a non-null value as "the interstitial has closed".
                callback.onPostTask(null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Print.e("The ad failed to show.");
                callback.onPostTask(null);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Print.e("The ad was dismissed.");
                callback.onPostTask(interstitialAd);
            }
        });
    }

    public static void loadNativeAdvancedAd(final Activity activity, String adUnitId, int adCount, final PostTaskListener<NativeAd> callback) {
        Print.e("loadNativeAdvancedAd");
        // One loader serves every requested ad; the loaded-listener fires once per ad delivered,
        // so the callback may run up to adCount times.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // An ad arriving after the activity is destroyed is destroyed here to free
                        // it, and the callback is skipped so no view is bound to a dead activity.
                        if (activity.isDestroyed()) {
                            nativeAd.destroy();
                            return;
                        }
                        Print.e("onNativeAdLoaded");
                        callback.onPostTask(nativeAd);
                    }
                }
        ).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                callback.onPostTask(null);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAds(new AdRequest.Builder().build(), adCount);
    }

    /**
     * The reward lambda runs only when the SDK reports an earned reward, so closing early produces
     * no call here; the caller learns of dismissal through setFullScreenRewardCallback instead. A
     * missing ad reports 0 immediately.
     */
    public static void showRewardedAd(@NonNull Activity activity, RewardedAd rewardedAd, PostTaskListener<Integer> callback) {
        Print.e("showAd");
        if (rewardedAd != null) {
            rewardedAd.show(activity, rewardItem -> {
                // Handle the reward.
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                Print.e("The user earned the reward. rewardAmount: " + rewardAmount + " rewardType: " + rewardType);
                callback.onPostTask(rewardAmount);
            });
        } else {
            Print.e("The rewarded ad wasn't ready yet.");
            callback.onPostTask(0);
        }
    }

    /**
     * The null reported on show means "in progress", while failure to show and dismissal both
     * return the ad, so a non-null value signals the rewarded flow has ended either way.
     */
    public static void setFullScreenRewardCallback(final RewardedAd rewardedAd, final PostTaskListener<RewardedAd> callback) {
        Print.e("setFullScreenRewardCallback");

        if (rewardedAd == null) {
            callback.onPostTask(null);
            return;
        }

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Print.e("Ad was shown.");
                callback.onPostTask(null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Print.e("Ad failed to show.");
                callback.onPostTask(rewardedAd);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Print.e("Ad was dismissed.");
                callback.onPostTask(rewardedAd);
            }

        });
    }

    public static void loadRewardedAd(Activity activity, final String rewardsAdUnitID, final PostTaskListener<RewardedAd> callback) {
        Print.e("loadRewardedAd");

        AdRequest adRequest = new AdRequest.Builder().build();

        // An exception thrown synchronously by load is reported as null, the same as an
        // asynchronous load failure, so callers handle a single failure path.
        try{
            RewardedAd.load(activity, rewardsAdUnitID, adRequest, new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    Print.e("Ad was loaded.");
                    callback.onPostTask(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Print.e(adError.getMessage());
                    callback.onPostTask(null);
                }

            });
        }catch (Exception e){
            callback.onPostTask(null);
            Print.e(e.getMessage());
        }
    }

    // Init AdMob mobile ads
    public static void init(Context context) {
        Print.e("AdMob initializing...");
        // The completion lambda only logs; ad loads are not held back until initialization
        // finishes.
        MobileAds.initialize(context, initializationStatus -> {
            // AdMob initialized
            Print.e("AdMob initialized");
        });
    }

}
