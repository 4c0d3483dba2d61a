/*
 * Shows a full-screen image from the app's assets in an overlay window above an activity, then
 * removes it after 2000 ms. One shared instance keeps the WindowManager, the current overlay
 * layout and one Handler. Each new call therefore first detaches any overlay still attached and
 * cancels the earlier timed removal before adding its own. show stores the screen size in fields
 * that getLayoutParams then reads, so show must set them before the params are built. The Handler
 * binds to the Looper of the thread that first calls show; the shown caller reaches show on the UI
 * thread.
 */
package com.mellerel.bcore.platform.internal.common.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;

public class SplashV23Manager {

    /**
     * Created on the first getInstance call and then reused for every later show.
     */
    private static SplashV23Manager instance;
    /**
     * Screen size from LayoutUtils. It is refreshed on every show and used both for the ImageView
     * and for the window's width and height.
     */
    private int mLayoutWidth = 0;
    private int mLayoutHeight = 0;


    /**
     * Comes from the activity passed to the latest show and is reused by the delayed removal
     * runnable.
     */
    private WindowManager mWm = null;
    /**
     * The overlay this manager owns. It is set to null when a new show starts and when the timed
     * removal runs, so the checks below only touch a view that is still attached.
     */
    private RelativeLayout extView = null;
    /**
     * Carries the single pending removal; cleared on each show so only the newest overlay has a
     * timer.
     */
    private Handler mHandler;

    private SplashV23Manager() {
    }

    public static SplashV23Manager getInstance() {
        if (instance == null) {
            instance = new SplashV23Manager();
        }
        return instance;
    }

    public void show(final Activity activity, String bitmapName) {
        if (activity == null) {
            return;
        }
        // A view added through WindowManager has a parent only while attached, so this detaches an
        // overlay from an earlier call that is still on screen.
        if (mWm != null && extView != null && extView.getParent() != null) {
            mWm.removeView(extView);
        }
        mLayoutWidth = LayoutUtils.getScreenWidth(activity);
        mLayoutHeight = LayoutUtils.getScreenHeight(activity);
        mWm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        extView = null;

        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The earlier splash's pending dismissal is dropped, so it cannot cut this one short.
        mHandler.removeCallbacksAndMessages(null);

        Drawable image = null;

        // try-with-resources closes the asset stream whether or not decoding succeeds. A missing
        // asset lands in the catch and leaves image null.
        try (InputStream in = activity.getAssets().open(bitmapName)) {
            image = Drawable.createFromResourceStream(activity.getResources(), null,
                    in, bitmapName);
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: " + "sdk_logo.png");
        }

        // Returning here leaves no overlay and no timer, because both were cleared above.
        if (image == null) {
            BCoreLog.d("showLogo: the splash screen image does not exist");
            return;
        }

        extView = new RelativeLayout(activity);
        ImageView logo = new ImageView(activity);
        logo.setLayoutParams(new RelativeLayout.LayoutParams(mLayoutWidth
                , mLayoutHeight));

        /** 设置imageview的src。 */
        logo.setImageDrawable(image);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        /** 将logo添加到最外层的layout中。 */
        extView.addView(logo);
        //弹窗的宽度，不能小于这个值，否则显示不出当前界面。
        extView.setMinimumWidth(mLayoutWidth);
        // Must come after the width and height fields are set at the top of show, since the params
        // copy them.
        WindowManager.LayoutParams params = getLayoutParams();

        try {
            LogUtils.i("show tips");
            mWm.addView(extView, params);

            // The runnable reads the fields when it runs rather than capturing this view. Because
            // show cancels pending callbacks before replacing extView, it only meets its own
            // overlay or null.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWm != null && extView != null && extView.getParent() != null) {
                        try {
                            mWm.removeViewImmediate(extView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    extView = null;

                }
            }, 2000);
        } catch (Exception e) {
            // If addView throws, postDelayed is never reached, so no removal is scheduled for this
            // view.
            e.printStackTrace();
        }
    }


	/* ----------------------------------------------------
	 * private methods
	 * ----------------------------------------------------
	 */


    private WindowManager.LayoutParams getLayoutParams() {
        // Window size comes from the fields set by show, so this must not run before them.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.width = mLayoutWidth;
        param.height = mLayoutHeight;
        param.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        param.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the window go to the
        // activity beneath. The screen stays on while the splash shows, and the window may extend
        // past the screen edges.
        param.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        param.gravity = 49;
        return param;
    }

}
