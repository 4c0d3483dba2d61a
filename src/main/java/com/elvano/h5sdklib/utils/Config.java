package com.elvano.h5sdklib.utils;

/** State shared by H5SDK and its dialog. */
public class Config {
    /**
     * All of these start as false; DialogView sets isMainViewShowing on show and clears it on
     * dismiss.
     */
    public static boolean isMainViewShowing, isPayCallBackAvail, isProtocolCallBackAvail, isCloseListenerAvail, isShareSDKInit;
}
