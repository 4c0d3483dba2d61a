/*
 * Loads a URL into a JavaScript-enabled WebView inside a floating sub-window added through the
 * activity's WindowManager, with a close button in its top-right corner. create must run first,
 * because pause, resume and destroy all use the WebView it builds. destroy removes the window and
 * releases the WebView, and the destroyed flag makes any later call do nothing.
 */
package com.prilevio.plat.support.Video;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prilevio.sdk.R;

/**
 * A small window over the game playing a video page (a YouTube embed link) in a WebView, with a
 * close button.
 */
public class FloatVideoPlayer2 {
    private FrameLayout window;
    private WebView webView;
    /**
     * Set by destroy and never cleared, so an instance closes at most one window; showing another
     * needs a new instance.
     */
    private boolean destroyed;

    public void create(final Activity activity, String url) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        window = new FrameLayout(activity);
        // The view is half the screen width with a 16:9 height. On a screen 1080 pixels wide that
        // gives 540 by 303, since 540 * 9 / 16 = 303.75 and integer division truncates it.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        window.addView(webView, new FrameLayout.LayoutParams(width, width * 9 / 16));
        Button close = new Button(activity);
        close.setText(R.string.efun_pd_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy(activity);
            }
        });
        window.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // LAST_SUB_WINDOW ties the float to the activity's window. The two flags let touches
        // outside it reach the windows behind and stop it from taking key focus.
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        activity.getWindowManager().addView(window, params);
    }

    public void pause(Activity activity) {
        webView.onPause();
    }

    public void resume(Activity activity) {
        webView.onResume();
    }

    public void destroy(Activity activity) {
        if (!destroyed) {
            destroyed = true;
            // removeViewImmediate takes the window off at once, so it is already gone when the
            // WebView is destroyed on the next line.
            activity.getWindowManager().removeViewImmediate(window);
            webView.destroy();
        }
    }

    public boolean isDestroy() {
        return destroyed;
    }
}
