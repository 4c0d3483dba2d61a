package com.elvano.android.framework.exception;

/** An HttpUtils request got no usable answer. */
public class HttpException extends Exception {
    public HttpException(Throwable cause) {
        // HttpUtils passes the last attempt's exception, whose toString becomes onFailure's msg.
        super(cause);
    }
}
