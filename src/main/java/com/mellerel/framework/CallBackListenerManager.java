/*
 * Passes login, order-id and pay results on to PlatformCallback through one eager singleton.
 */
package com.mellerel.framework;

import com.mellerel.bcore.platform.PlatformCallback;

/**
 * Login, order and pay results, sent to the platform listener by PlatformCallback.
 */
public class CallBackListenerManager {
    private static final CallBackListenerManager mInstance = new CallBackListenerManager();

    public static CallBackListenerManager getInstance() {
        return mInstance;
    }

    /**
     * The argument order flips: result comes first here, but extraResult takes the "login" tag,
     * then code, then result.
     */
    public void callLoginResult(String result, int code) {
        PlatformCallback.getInstance().extraResult("login", code, result);
    }

    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        PlatformCallback.getInstance().extraResult("getOrderId", code, msg, orderId);
    }

    /**
     * Pay results go to payResult rather than extraResult and carry no tag.
     */
    public void callPayResult(String msg, int code) {
        PlatformCallback.getInstance().payResult(msg, code);
    }
}
