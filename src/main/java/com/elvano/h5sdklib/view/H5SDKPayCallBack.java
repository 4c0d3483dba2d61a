package com.elvano.h5sdklib.view;

/** Gets the page's order data; the game answers with H5SDK.getOrderIdSuccess. */
public interface H5SDKPayCallBack {
    /**
     * DialogView calls this on the main thread, only while Config.isPayCallBackAvail is set.
     */
    void onPay(String orderData);
}
