package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/** Answer of an HttpUtils request on the main thread; the body is parsed into T (String: as it is). */
public abstract class RequestCallBack<T> {

    /**
     * Both do nothing unless overridden; each send calls exactly one of them.
     */
    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }
}
