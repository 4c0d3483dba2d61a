/*
 * Reports an order request's result code, message and order id.
 */
package com.mellerel.bcore.platform.internal.callback;

public interface IOrderCallback {
    void onFinish(int code, String msg, String orderId);
}
