/*
 * post and get both go through send. A non-null body makes the call a POST with a form content
 * type, while a null body leaves the connection's default GET. Failures are logged through PL with
 * the URL as given, before host mapping.
 */
package com.core.base.http;

import com.core.base.utils.PL;
import com.elvano.bcore.base.BCoreHttp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking HTTP calls, to be made off the main thread. Each returns the body of a 200 answer, or
 * null when the call fails. Hosts are mapped as BCoreHttp maps them.
 */
public class HttpRequest {

    /** Posts params form-encoded in UTF-8. */
    public static String post(String url, Map<String, String> params) {
        try {
            // Catches exceptions from encoding the params; send catches its own.
            return send(url, BCoreHttp.encode(params));
        } catch (Exception e) {
            return null;
        }
    }

    public static String get(String url) {
        return send(url, null);
    }

    private static String send(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BCoreHttp.mapHost(url)).openConnection();
            // 15000 ms each for connecting and for reading, so a silent server frees the thread
            // after about 15 s per phase.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // POST and output mode must be set before getOutputStream is called.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200, even another 2xx such as 204, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                PL.i("HttpRequest " + url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            String answer = BCoreHttp.read(in);
            in.close();
            return answer;
        } catch (Exception e) {
            PL.i("HttpRequest " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
