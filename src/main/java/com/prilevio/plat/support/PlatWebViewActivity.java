/*
 * Shows a page that puts a title above a PlatformWebView and loads a URL into it, with both values
 * taken from the starting intent's extras.
 */
package com.prilevio.plat.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.prilevio.plat.support.widget.PlatformWebView;
import com.prilevio.plat.utils.CustomProgressDialog;
import com.prilevio.sdk.R;

/**
 * Shows one web page under its title. Started for a result: a video link the page hands over
 * comes back to the game's activity (result 201).
 */
public class PlatWebViewActivity extends Activity {
    /**
     * These are protected extra keys, so a subclass can put its own title and URL into the intent
     * before this onCreate reads them.
     */
    protected static final String TITLE = "title", URL = "url";

    public static void startPlatWebViewActivity(Activity activity, String title, String url) {
        // The page is started for a result with request code 201, so the caller's onActivityResult
        // gets that code when the page finishes.
        activity.startActivityForResult(new Intent(activity, PlatWebViewActivity.class)
                .putExtra(TITLE, title).putExtra(URL, url), 201);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.efun_pd_plat_web);
        ((TextView) findViewById(R.id.plat_web_title)).setText(getIntent().getStringExtra(TITLE));
        PlatformWebView webView = (PlatformWebView) findViewById(R.id.js_web);
        // The progress view is given to the web view before loadPlatUrl, so it is already in place
        // when the load begins.
        webView.setCustomProgressDialog((CustomProgressDialog) findViewById(R.id.efun_pd_custom_progress_dialog_id));
        webView.loadPlatUrl(getIntent().getStringExtra(URL));
    }
}
