// Stand-in for the unserved Android Networking library: a form POST sent on a worker thread, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "an-request");
        t.setDaemon(true);
        return t;
    });

    private final String url;
    private final Map<String, String> bodyParameters;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameters = new LinkedHashMap<>(builder.bodyParameters);
    }

    /** Sends the request on a worker thread; exactly one of the listener's methods runs later on the main thread. */
    public void getAsString(StringRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            ANError error = null;
            String body = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(AndroidNetworking.resolveUrl(url)).openConnection();
                byte[] form = formBody().getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(15_000);
                conn.setReadTimeout(120_000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(form.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form);
                }
                int code = conn.getResponseCode();
                boolean ok = code >= 200 && code < 300;
                body = read(ok ? conn.getInputStream() : conn.getErrorStream());
                conn.disconnect();
                if (!ok) {
                    // The detail here is free text, unlike the Android Networking library, whose
                    // ANError detail for a non-2xx answer is the fixed string
                    // "responseFromServerError"; code that compares error details against that
                    // string will not match this stub.
                    error = new ANError(code, body, "server answered HTTP " + code, null);
                }
            } catch (IOException | RuntimeException e) {
                // A request that gets no answer keeps error code 0 as in the library, but the
                // detail carries the exception text, where the library's detail is the fixed
                // string "connectionError".
                error = new ANError(0, null, "connection error: " + e, e);
            }
            ANError failure = error;
            String response = body;
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onResponse(response);
                }
            });
        });
    }

    private String formBody() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : bodyParameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            s.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /** Tags are for cancelling, which the app never does; accepted and ignored. */
        public PostRequestBuilder setTag(Object tag) {
            return this;
        }

        /** Accepted and ignored: every request gets its own worker thread. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
