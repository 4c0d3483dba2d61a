/*
 * Replacement for Glide's RequestBuilder (not served here): into(view) shows the placeholder,
 * fetches the URL on a background thread with HttpURLConnection, decodes it with BitmapFactory
 * and sets the bitmap on the main thread, or the error drawable when that fails. No caching;
 * the priority is not used.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {
    private final RequestManager mManager;
    private final String mUrl;
    private RequestOptions mOptions = new RequestOptions();

    RequestBuilder(RequestManager manager, String url) {
        mManager = manager;
        mUrl = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        mOptions = options;
        return this;
    }

    /**
     * Unlike Glide, an earlier load into the same view is never cancelled, so whichever finishes
     * last shows.
     */
    public void into(ImageView view) {
        if (mOptions.scaleType != null) {
            view.setScaleType(mOptions.scaleType);
        }
        if (mOptions.placeholder != 0) {
            view.setImageResource(mOptions.placeholder);
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(mUrl).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    c.disconnect();
                }
            } catch (Exception ignored) {
            }
            Bitmap result = bitmap;
            mManager.mActivity.runOnUiThread(() -> {
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (mOptions.error != 0) {
                    view.setImageResource(mOptions.error);
                }
            });
        }, "glide-stand-in").start();
    }
}
