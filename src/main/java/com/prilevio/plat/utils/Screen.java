/*
 * Reads screen facts: orientation, whether the device counts as a tablet, a box size for the
 * platform root layout, and a text size scaled by the screen diagonal. getAvailableScreen and
 * isPortrait cast the Context to Activity.
 */
package com.prilevio.plat.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.core.base.utils.ScreenHelper;

/**
 * 屏幕类 *
 */
public class Screen {

    /**
     * 获取屏幕的大小
     *
     * @param mActivity
     * @return
     */
    public static int[] getAvailableScreen(Context mActivity) {
        ScreenHelper mHelper = new ScreenHelper((Activity) mActivity);
        boolean isPhone = !isTablet(mActivity);
        // In portrait the box is worked out on the short side, the width, and turned upright.
        boolean portrait = mHelper.isPortrait();
        int width;
        int height;
        int screenWidth = mHelper.getScreenWidth();
        // 高度
        height = portrait ? screenWidth : mHelper.getScreenHeight();

        // 设置rootLayout的大小，使用百分比
        if (isPhone) {
            // The phone box is 80% of the side, with a width 1.9 times that; for example, a 1080
            // side gives 864 by 1641.
            height = height * 8 / 10;
            width = height * 19 / 10;
        } else {
            // The tablet box is 90% of the side, with a width 1.5 times that; for example, 1200
            // gives 1080 by 1620.
            height = height * 9 / 10;
            width = height * 150 / 100;
        }
        // In landscape the array is width then height; in portrait the order is swapped.
        return portrait ? new int[]{height, width} : new int[]{width, height};
    }

    /**
     * 判断是否是垂直显示view
     * @param context
     * @return
     */
    public static boolean isPortrait(Context context) {
        ScreenHelper mHelper = new ScreenHelper((Activity) context);
        // 是否垂直显示
        return mHelper.isPortrait();
    }

    /**
     * 判断是不是平板
     *
     * @param mContext
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean isTablet(Context mContext) {
        // Large and extra-large screen layout classes count as tablets.
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 根据密度转换ptx的值
     *
     * @param context
     * @param textSize
     * @return
     */
    public static int countTextSize(Context context, float textSize) {
        DisplayMetrics dMetrics =  context.getResources().getDisplayMetrics();
        float h = dMetrics.heightPixels;
        float w = dMetrics.widthPixels;
        //DPI = 160*density
        float density = dMetrics.density;
        // The diagonal in pixels divided by the approximate dots per inch gives the diagonal in
        // inches, which scales textSize before it is truncated to an int.
        double screenSize = Math.sqrt(h *h +w *w ) / (160 *density);
        return (int)(screenSize *textSize);
    }
}
