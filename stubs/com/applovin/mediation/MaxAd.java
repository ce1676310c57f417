// Stand-in for the unserved AppLovin MAX SDK: an ad handed to MaxAdListener.
package com.applovin.mediation;

public interface MaxAd {
}
