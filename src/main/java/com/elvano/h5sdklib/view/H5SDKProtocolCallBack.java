package com.elvano.h5sdklib.view;

/** Gets the page's protocol call; the game answers with H5SDK.commonProtocolCallback. */
public interface H5SDKProtocolCallBack {
    /**
     * DialogView calls this on the main thread, only while Config.isProtocolCallBackAvail is set.
     */
    void onProtocol(String data);
}
