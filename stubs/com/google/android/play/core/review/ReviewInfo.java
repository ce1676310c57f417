// Stand-in for the unserved Play in-app review API: the token for launching a review (never handed out here).
package com.google.android.play.core.review;

public final class ReviewInfo {

    private ReviewInfo() {
    }
}
