/*
 * Turns off back handling on a CsFragmentActivity for 500 milliseconds around fragment changes,
 * with a BackTimer turning it on again; finishFragment also pops the current stack fragment.
 */
package com.prilevio.plat.utils;

import android.app.Activity;

import com.prilevio.plat.support.cs.CsFragmentActivity;

import java.util.Timer;

public class Transfer {

    /**
     * 返回上一个Fragment
     * @param context
     */
    public static void finishFragment(Activity context) {
        ((CsFragmentActivity) context).setCanOnBack(false);
        ((CsFragmentActivity) context).getCurrentStackFragment().goBack();
        // Each call starts a new Timer, and its thread runs the BackTimer.
        Timer timer = new Timer();
        timer.schedule(new BackTimer(context), 500);

    }

    /**
     * 暂时禁用返回键，500毫秒后恢复
     * @param context
     */
    public static void replaceFragment(Activity context) {
        ((CsFragmentActivity) context).setCanOnBack(false);
        Timer timer = new Timer();
        timer.schedule(new BackTimer(context), 500);
    }
}
