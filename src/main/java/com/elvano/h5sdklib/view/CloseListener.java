package com.elvano.h5sdklib.view;

/** Told when the web page dialog closes. */
public interface CloseListener {
    /**
     * DialogView.dismiss calls this only while Config.isCloseListenerAvail is set.
     */
    void onClose();
}
