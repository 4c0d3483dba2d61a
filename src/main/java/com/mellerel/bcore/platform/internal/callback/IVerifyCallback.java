/*
 * Reports a login verify's result code and its result text.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IVerifyCallback {
    void onFinish(int code, String result);
}
