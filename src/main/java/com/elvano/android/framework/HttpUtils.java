/*
 * Runs each send on a shared thread pool. request maps the host and writes the form through
 * BCoreHttp, then reads the body and unzips it when needed. parse turns the body into the type
 * named by the callback's class. The result or the error is then posted to the main looper. A try
 * is repeated only after an IOException, at most mRetries extra times.
 */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.BCoreHttp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Form POSTs off the main thread. A URL that starts with a host of the settings' "hosts" map goes
 * to the host it maps to; a gzip answer is unpacked; the answer reaches the callback on the main
 * thread, parsed by JsonUtils into the callback's type argument.
 */
public class HttpUtils {
    /**
     * Cached pool: idle threads are reused and new ones are made as needed, so sends run in
     * parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posts callbacks to the main thread, whichever worker finished.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Extra tries after the first, 0 by default. The worker reads it when the request runs.
     */
    private int mRetries;

    /** Tries a request that got no answer this many more times. */
    public HttpUtils configRequestRetryCount(int count) {
        mRetries = count;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                // The first try always runs; later tries run only while the last error was an
                // IOException. For example, with 2 retries, a timeout, then HTTP 500, then success
                // takes three tries, while a parse error on the first try stops at once.
                for (int i = 0; i <= mRetries && (i == 0 || error instanceof IOException); i++) {
                    try {
                        // Clearing the error at the start of each try means a success on the last
                        // try counts even after earlier failures.
                        error = null;
                        result = parse(request(method, url, params), callBack);
                    } catch (Exception e) {
                        LogUtils.w(url + " failed: " + e);
                        error = e;
                    }
                }
                final Object answer = result;
                final HttpException failure = error == null ? null : new HttpException(error);
                MAIN.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess((T) answer);
                        } else {
                            // The message is the cause's toString, for example
                            // "java.io.IOException: HTTP 404".
                            callBack.onFailure(failure, failure.getCause().toString());
                        }
                    }
                });
            }
        });
    }

    private static Object parse(String body, RequestCallBack<?> callBack) {
        // T is read from the callback's direct superclass, as in an anonymous new
        // RequestCallBack<Foo>() {}. When that superclass is not parameterized, the raw body is
        // passed on.
        Type type = callBack.getClass().getGenericSuperclass();
        type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
        // T must be a plain class; a type such as List<Foo> is not a Class, the cast throws, and
        // the send ends in onFailure.
        return type == String.class ? body : JsonUtils.parseObject(body, (Class<?>) type);
    }

    private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        // The body params are form-encoded and always written as the request body, since POST is
        // the only method.
        String query = BCoreHttp.encode(params.getBodyParams());
        HttpURLConnection conn = (HttpURLConnection) new URL(BCoreHttp.mapHost(url)).openConnection();
        try {
            BCoreHttp.prepare(conn, method.name(), params.getHeaders(), query);
            // getResponseCode sends the request. Status 400 and above throws an IOException, so it
            // counts toward retries.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            in = "gzip".equalsIgnoreCase(conn.getContentEncoding()) ? new GZIPInputStream(in) : in;
            String body = BCoreHttp.read(in);
            in.close();
            return body;
        } finally {
            // disconnect in finally releases the connection on success and on every throw.
            conn.disconnect();
        }
    }
}
