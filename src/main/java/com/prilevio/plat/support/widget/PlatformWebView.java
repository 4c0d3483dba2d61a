/*
 * WebView used by the platform screens. It turns on JavaScript, DOM storage, zoom and a small app
 * cache, and installs clients that report page completion and titles through an optional
 * WebViewClientCallback. Every link navigation goes through overrideUrl. That method hands intent:
 * and other non-http schemes to installed apps, ends the hosting activity with a result for
 * YouTube embed links, and loads every other http(s) link in this view. The hosting activity is
 * kept for launching intents and setting results.
 */
package com.prilevio.plat.support.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.base.BaseWebChromeClient;
import com.core.base.SBaseWebView;
import com.prilevio.plat.utils.CustomProgressDialog;
import com.prilevio.plat.utils.ToastUtils;

import java.net.URISyntaxException;
import java.util.List;

public class PlatformWebView extends SBaseWebView {
    protected CustomProgressDialog progressDialog;
    protected boolean DISABLE_SSL_CHECK_FOR_TESTING = false;
    Activity activity;

    public PlatformWebView(Context context) {
        super(context);
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity, such as an application context.
        activity = (Activity) context;
        init();
    }

    public PlatformWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init();
    }


    /**
     * Lets the host react to a finished page and to each non-empty title without subclassing the
     * view.
     */
    public static interface WebViewClientCallback {

        public void onPageFinished(WebView view, String url);

        public void onReceivedTitle(WebView view, String title);
    }

    /**
     * Null by default; every place that calls it checks for null first.
     */
    private WebViewClientCallback webViewClientCallback;

    public void setWebViewClientCallback(WebViewClientCallback webViewClientCallback) {
        this.webViewClientCallback = webViewClientCallback;
    }

    public void setCustomProgressDialog(CustomProgressDialog customProgressDialog) {
        progressDialog = customProgressDialog;
    }

    @SuppressLint({"SetJavaScriptEnabled","NewApi"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
		settings.setDefaultFontSize(20);
		// 1024 * 1024 * 4 caps the app cache at 4,194,304 bytes, stored under the app's cache
		// directory.
		settings.setAppCacheMaxSize(1024 * 1024 * 4);
		settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
        //支持获取手势焦点，输入用户名、密码或其他
        requestFocusFromTouch();
        setWebViewClient(new WebViewClient() {
           
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("platform", "errorCode:" + errorCode + " failingUrl:" + failingUrl);
                // Hides the dialog so a failed load does not leave it showing.
                if (progressDialog != null) {
                    progressDialog.setVisibility(View.GONE);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (DISABLE_SSL_CHECK_FOR_TESTING) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
                if (progressDialog != null) {
                    progressDialog.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null) {
                    progressDialog.setVisibility(View.GONE);
                }
                Log.d("platform", "webview load onPageFinished:" + url);
                // Forwarded to the host only after the dialog has been hidden.
                if (webViewClientCallback != null) {
                    webViewClientCallback.onPageFinished(view, url);
                }
            }



            // Android calls the request-based overload on newer versions and the String one on
            // older ones; both go to overrideUrl so the behaviour matches.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("platform", "shouldOverrideUrlLoading WebResourceRequest:" + request.getUrl().toString());
                return overrideUrl(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newurl) {
                Log.d("platform", "shouldOverrideUrlLoading:" + newurl);
                return overrideUrl(view, newurl);
            }
        });
        setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are dropped, so the host never replaces its title with blank text.
                if (!TextUtils.isEmpty(title)) {
                    if (webViewClientCallback != null) {
                        webViewClientCallback.onReceivedTitle(view, title);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Log.d("platform", "webview onJsAlert:" + url);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d("platform", "webview onCreateWindow:");
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

        });
    }

    /**
     * Always returns true, so the WebView never navigates on its own; http(s) pages are loaded
     * here through view.loadUrl instead.
     */
    private boolean overrideUrl(WebView view, String newurl) {
        if (newurl.startsWith("intent://")) {

            Intent intent;
            try {
                // A malformed intent: URI throws URISyntaxException and falls through to the
                // non-http branch below, which tries the raw URL with ACTION_VIEW.
                intent = Intent.parseUri(newurl, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing the component and selector leave resolution to the
                // intent's action, data and categories rather than to a component named in the
                // URL.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                // When no activity matches, nothing starts but the URL is still consumed, so the
                // current page stays.
                if (resolves.size() > 0) {
                    activity.startActivityIfNeeded(intent, -1);
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Catches any scheme not starting with http, such as mailto: or market:, and hands it to
        // whatever app handles it; https URLs skip this because they share the prefix.
        if (!newurl.startsWith("http")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newurl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when no app handles the URI, since startActivity then throws
                // ActivityNotFoundException.
                ToastUtils.toast(activity, "The third-party app you opened is not installed!");
            }
        } else {
            // YouTube embed links leave the web view: startPlay returns the URL to the calling
            // activity instead of loading it here.
            if (newurl.startsWith("https://www.youtube.com/embed/")) {

                startPlay(newurl);
            } else {
                view.loadUrl(newurl);
            }
        }
        return true;
    }

    public void startPlay(String url) {
        final Intent i = new Intent();
        i.putExtra("EEE_VIDEO_PLAY_URL_EXTRA", url);
        // Delivers result code 201 and the URL in the EEE_VIDEO_PLAY_URL_EXTRA extra to the
        // activity that started this one with startActivityForResult; finish then closes the
        // hosting activity along with this view.
        activity.setResult(201, i);
        activity.finish();

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Shows the progress dialog before loading; it is hidden again on page finish, on load error
     * or on an SSL error. Without a URL, such as a default page's, nothing loads and the dialog
     * stays hidden.
     */
    public void loadPlatUrl(String url) {
        if (null != progressDialog) {
            progressDialog.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

}
