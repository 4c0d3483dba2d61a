/*
 * send runs request on a shared thread pool for each URL in turn, stops at the first non-null body
 * and posts the final string to the main looper. sendSync calls request on the caller's thread.
 * request builds the target with mapHost and encode, puts the query in the URL for GET or in the
 * body for POST through prepare, and reads the normal or the error stream. HttpUtils also uses
 * prepare, read, mapHost and encode for its own connections.
 */
package com.elvano.bcore.base;

import android.os.Handler;
import android.os.Looper;

import com.elvano.bcore.module.config.ConfigHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP for the bcore modules. A request tries its URLs in order until one answers; the body
 * reaches the listener on the main thread, "" when none answered. Each URL that starts with a
 * host of the settings' "hosts" map goes to the host it maps to.
 */
public class BCoreHttp {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum BCoreHttpMethod {
        GET, POST
    }

    public interface BCoreHttpListener {
        void onResult(String body);
    }

    public void send(BCoreHttpMethod method, String url, Map<String, String> params, BCoreHttpListener listener) {
        // A single URL is wrapped in a one-element array, with no headers.
        send(method, new String[]{url}, null, params, listener);
    }

    public void send(BCoreHttpMethod method, String[] urls, Map<String, String> params, BCoreHttpListener listener) {
        send(method, urls, null, params, listener);
    }

    public void send(final BCoreHttpMethod method, final String[] urls, final Map<String, String> headers,
                     final Map<String, String> params, final BCoreHttpListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                // Only null means a URL failed. Any text, even an error page or "", stops the
                // loop. For example, with {a, b}, a times out and b answers 503 with "busy", so
                // the listener gets "busy".
                for (int i = 0; urls != null && i < urls.length && body == null; i++) {
                    body = request(method, urls[i], headers, params);
                }
                // When every URL fails, or urls is null or empty, the listener still gets ""
                // exactly once.
                final String result = body == null ? "" : body;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        });
    }

    /** Blocks until the answer comes; null when the URL did not answer. */
    public String sendSync(BCoreHttpMethod method, String url, Map<String, String> params) {
        // Runs on the calling thread. On the main thread Android throws
        // NetworkOnMainThreadException, which request catches and turns into null.
        return request(method, url, null, params);
    }

    private static String request(BCoreHttpMethod method, String url, Map<String, String> headers, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            String target = mapHost(url);
            if (method == BCoreHttpMethod.GET && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            BCoreLog.d("http " + method + " " + target);
            conn = (HttpURLConnection) new URL(target).openConnection();
            // POST always writes the query as the body, even when it is empty. GET passes null, so
            // no body is written.
            prepare(conn, method.name(), headers, method == BCoreHttpMethod.POST ? query : null);
            // Status 400 and above reads the error stream, so an error page counts as an answer.
            // getErrorStream can be null, and that gives "".
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            // try-with-resources closes the stream before the connection is disconnected.
            try (InputStream stream = in) {
                return read(stream);
            }
        } catch (Exception e) {
            BCoreLog.w("http " + url + " failed: " + e);
            // null, not "", marks the failure so that send moves on to the next URL.
            return null;
        } finally {
            // conn stays null when encode, mapHost or URL parsing throws before a connection is
            // opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Sets the timeouts, method and headers; a query that is not null goes out as the form body. */
    public static void prepare(HttpURLConnection conn, String method, Map<String, String> headers, String query) throws IOException {
        // 10 s to connect and 15 s for each read; HttpUtils requests get these too.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        // Headers must be set before getOutputStream connects; setting them afterwards throws
        // IllegalStateException.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (query != null) {
            conn.setDoOutput(true);
            // Set after the caller's headers, so it replaces any Content-Type given there.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.getBytes("UTF-8"));
            }
        }
    }

    /** The whole stream's bytes. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4 KB at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The whole stream as UTF-8 text. */
    public static String read(InputStream in) throws IOException {
        // Always decoded as UTF-8, whatever charset the response declares.
        return new String(readBytes(in), "UTF-8");
    }

    public static String mapHost(String url) {
        JSONObject hosts = ConfigHandler.getInstance().getConfig().optJSONObject("hosts");
        if (hosts != null) {
            for (Iterator<String> it = hosts.keys(); it.hasNext(); ) {
                String host = it.next();
                if (url.startsWith(host)) {
                    return hosts.optString(host) + url.substring(host.length());
                }
            }
        }
        return url;
    }

    /** The params form-encoded in UTF-8; a null value is sent empty. */
    public static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // An & goes between pairs only, so the result never starts or ends with one.
                if (query.length() > 0) {
                    query.append('&');
                }
                // URLEncoder turns spaces into "+", so {"q": "a b", "n": null} gives "q=a+b&n=".
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }
}
