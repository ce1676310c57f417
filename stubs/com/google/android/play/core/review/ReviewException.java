// Stand-in for the unserved Play in-app review API: why a review request failed.
package com.google.android.play.core.review;

public class ReviewException extends Exception {

    /** The Play Store app is not installed, as on this machine. */
    public static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    public ReviewException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
