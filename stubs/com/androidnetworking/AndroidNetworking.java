// Stand-in for the unserved Android Networking library (com.amitshekhar.android:android-networking): form POSTs over java.net.HttpURLConnection.
// Backend setting: system property "poemify.backend" (e.g. -Dpoemify.backend=http://127.0.0.1:8080), read at each request.
// When it is set and not blank, a URL that starts with "https://backend.example" has that prefix replaced by the
// property's value (one trailing "/" dropped), so "https://backend.example/poemify/x.php" goes to
// "http://127.0.0.1:8080/poemify/x.php". Other URLs, and all URLs when the property is unset or blank, are unchanged.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    public static final String BACKEND_PROPERTY = "poemify.backend";
    public static final String BACKEND_PREFIX = "https://backend.example";

    private AndroidNetworking() {
    }

    /** Nothing to set up: each request opens its own connection. */
    public static void initialize(Context context) {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** The one place where the backend setting is applied; called when a request is sent. */
    public static String resolveUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (url == null || backend == null || backend.isBlank() || !url.startsWith(BACKEND_PREFIX)) {
            return url;
        }
        backend = backend.trim();
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(BACKEND_PREFIX.length());
    }
}
