/*
 * Receives an order request's code, message and order id.
 */
package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
    void callBack(int code, String msg, String orderId);
}
