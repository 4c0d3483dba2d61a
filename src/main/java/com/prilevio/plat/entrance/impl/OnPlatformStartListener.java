/*
 * Delivers a start's result: a success flag, the member data and the float buttons.
 */
package com.prilevio.plat.entrance.impl;

import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.UserData;

import java.util.ArrayList;

public interface OnPlatformStartListener {
    void onComplete(boolean success, UserData user, ArrayList<FloatItemBean> buttons);
}
