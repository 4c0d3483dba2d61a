/*
 * Stand-in for the login/pay SDK (not available here): the outcome of a share or an account function.
 */
package com.prilevio.sdk.out;

public interface ISdkCallBack {
    void success();

    void failure();
}
