/*
 * Timer task that turns back handling on again for an activity when the timer fires; the activity
 * must be a CsFragmentActivity, or run throws ClassCastException.
 */
package com.prilevio.plat.utils;

import android.app.Activity;

import com.prilevio.plat.support.cs.CsFragmentActivity;

import java.util.TimerTask;

public class BackTimer extends TimerTask {
    private Activity mActivity;

    public BackTimer(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        ((CsFragmentActivity) mActivity).setCanOnBack(true);
    }
}
