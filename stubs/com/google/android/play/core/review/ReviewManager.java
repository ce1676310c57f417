// Stand-in for the unserved Play in-app review API: the review flow, which fails as on a device without the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    ReviewManager() {
    }

    /** Always fails with a ReviewException (PLAY_STORE_NOT_FOUND). */
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forException(new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND, "Play Store not found"));
    }

    /** Finishes at once without showing anything. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
