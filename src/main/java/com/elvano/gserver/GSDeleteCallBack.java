package com.elvano.gserver;

/** Answer of deleteRole. */
public interface GSDeleteCallBack {
    void onComplete(boolean success, int code, String msg);
}
