// Stand-in for the unserved AppLovin MAX SDK: an ad error (never produced by the stand-ins, which always succeed).
package com.applovin.mediation;

public interface MaxError {
}
