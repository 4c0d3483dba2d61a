/*
 * A callback with no arguments and no result.
 */
package com.prilevio.floatview.window.listener;

public interface GSFloatCallBackListener {
    void callBack();
}
