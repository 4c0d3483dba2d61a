/*
 * Both calls post their work to the activity's UI thread, where the shared sDialog is created or
 * dismissed, so the field is only touched on that thread.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One spinning progress dialog over the activity; callable from any thread.
 */
public class ProgressBarUtil {
    private static ProgressDialog sDialog;

    public static void showProgressBar(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read as (already showing) || finishing: a second show while one is up keeps the
                // first dialog, and a finishing activity gets none.
                if (sDialog != null && sDialog.isShowing() || activity.isFinishing()) {
                    return;
                }
                sDialog = new ProgressDialog(activity);
                // Not cancelable, so the back key does not close it and hideProgressBar is the way
                // to remove it.
                sDialog.setCancelable(false);
                sDialog.show();
            }
        });
    }

    public static void hideProgressBar(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sDialog != null && sDialog.isShowing()) {
                    sDialog.dismiss();
                }
                // Cleared even when nothing was showing, so the next show builds a fresh dialog
                // for the activity it is given.
                sDialog = null;
            }
        });
    }
}
