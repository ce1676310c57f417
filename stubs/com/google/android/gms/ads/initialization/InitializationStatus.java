// Stand-in for the unserved Google Mobile Ads SDK: the (empty) result of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
