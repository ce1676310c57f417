// Stand-in for the unserved AppLovin SDK: the (empty) configuration reported by AppLovinSdk.initializeSdk.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
