/*
 * Receives a login verify's return code and result text.
 */
package com.mellerel.framework.platform;

public interface IVerifyCallBack {
    void callBack(int ret, String result);
}
