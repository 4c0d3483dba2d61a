/*
 * A WebChromeClient subclass with no overrides, so it keeps every default of its parent.
 */
package com.core.base;

import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
}
