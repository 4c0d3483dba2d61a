/*
 * Stand-in for the login/pay SDK (not available here): the login answer; null when the user cancelled.
 */
package com.prilevio.data.login;

import com.prilevio.data.login.response.SLoginResponse;

public interface ILoginCallBack {
    void onLogin(SLoginResponse response);
}
