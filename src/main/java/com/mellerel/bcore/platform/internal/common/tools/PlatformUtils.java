/*
 * Shows an asset image as a short splash over an activity, choosing the mechanism by API level. On
 * API 24 and 25 the work is handed to SplashV23Manager through a runnable posted on the decor
 * view. On every other level, a Toast wrapped in ToastCompat carries a blank view whose background
 * is the image. Both paths decode the asset on the UI thread and stop with only a log line when it
 * cannot be read.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellerel.bcore.platform.internal.common.splash.SplashV23Manager;
import com.mellerel.bcore.platform.internal.common.toast.ToastCompat;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PlatformUtils {

    public static void showLogo(final Activity act, final String fileName, boolean isShow) {

        // When isShow is false, nothing is posted and no asset is opened.
        if (!isShow) {
            BCoreLog.d("do not display the splash screen");
            return;
        }
        // All Toast and view work runs inside this runnable, so showLogo may be called from any
        // thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only N and N_MR1 take the overlay path; SDK 23 or SDK 26, for example, both fall
                // through to the Toast branch.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    PlatformUtils.showSplashV24(act, fileName);
                } else {
                    BCoreLog.d("showLogo: " + fileName);
                    Toast toast;
                    toast = new Toast(act.getApplicationContext());


                    ToastCompat mToastCompat = new ToastCompat(act.getApplicationContext(), toast);

                    // This blank view becomes the toast's whole content. MATCH_PARENT together
                    // with Gravity.FILL stretches it across the screen so its background image
                    // covers it.
                    View mContentView = new View(act.getApplicationContext());// 基础布局

                    mContentView.setLayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                    mToastCompat.setView(mContentView);
                    mToastCompat.setGravity(Gravity.FILL, 0, 0);
                    // LENGTH_SHORT shows for 2000 ms, matching the delay used by the overlay path
                    // on API 24 and 25.
                    mToastCompat.setDuration(Toast.LENGTH_SHORT);

                    Drawable image = null;

                    try (InputStream in = act.getAssets().open(fileName)) {
                        image = Drawable.createFromResourceStream(act.getResources(), null, in, fileName);

                    } catch (IOException e) {
                        BCoreLog.d("FileNotFoundException: sdk_logo.png");
                    }


                    // The toast is already built at this point, but it is never shown when the
                    // image is missing.
                    if (image == null) {
                        BCoreLog.d("showLogo: the splash screen image does not exist");
                        return;
                    }


                    // Uses reflection to reach the framework Toast's private TN object and its
                    // window parameters, then replaces every default flag with
                    // FLAG_LAYOUT_IN_SCREEN alone. Reading mTN from mToastCompat needs that object
                    // to be a Toast, or IllegalArgumentException is raised. Any of the four caught
                    // failures is printed, and the toast is still shown with its default flags.
                    Field mTN = null;
                    try {
                        mTN = Toast.class.getDeclaredField("mTN");
                        mTN.setAccessible(true);
                        Field tnParams = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
                        tnParams.setAccessible(true);
                        Object object = mTN.get(mToastCompat);
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParams.get(object);
                        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    BCoreLog.d("showLogo: start show");
                    // Set as a background, the image is stretched to the view's bounds rather than
                    // cropped.
                    mToastCompat.getView().setBackgroundDrawable(image);
                    mToastCompat.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    mToastCompat.show();
                }


            }
        });

    }


    /**
     * Posting through the decor view runs SplashV23Manager.show on the UI thread in a later turn
     * of the message queue, after showLogo's runnable has returned.
     */
    private static void showSplashV24(final Activity context, final String fileName) {


        // 通过decor view切到主线程显示logo的view
        context.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                SplashV23Manager.getInstance().show(context, fileName);
            }
        });
    }


}
