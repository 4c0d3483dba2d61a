/*
 * Callback that takes no arguments and returns nothing.
 */
package com.prilevio.plat.entrance.impl;

public interface OnCompleteListener {
    void onComplete();
}
