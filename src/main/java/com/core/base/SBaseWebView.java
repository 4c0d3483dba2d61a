/*
 * A WebView subclass with the two usual constructors, one for code and one for inflation with
 * attributes, and no behaviour of its own.
 */
package com.core.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SBaseWebView extends WebView {

    public SBaseWebView(Context context) {
        super(context);
    }

    public SBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
