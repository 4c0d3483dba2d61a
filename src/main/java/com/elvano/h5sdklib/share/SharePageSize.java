/*
 * Gives pixel sizes and margins for the share overlay as fixed fractions of the current display
 * size, with one pair of factors for portrait (width < height) and another for landscape or square
 * screens. Each method reads the display size again through getScreenSize, picks its factors,
 * multiplies and truncates to int, so results follow rotation and are never cached. SharePage uses
 * the panel, close button, title and grid values. Several methods give the same results as others,
 * for example the two horizontal gap methods share the item width factor.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Holds no state: all methods are static and recompute from the display on every call.
 */
public class SharePageSize {

    //获取屏幕大小
    public static Point getScreenSize(Activity activity) {
        // Display.getSize reports the area available to the app in pixels for the current
        // rotation, which can be smaller than the physical panel.
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        return outSize;
    }

    //分享在SDK中作为一个弹出层,这是层的大小
    public static Point getSharePageSize(Activity activity) {
        // The long literals are stored as float, so only about seven significant digits of each
        // factor take effect.
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // A square screen fails x < y and gets the landscape factors.
        if (x < y) {
            w = 0.76923076923076922541855812813734f;
            h = 0.45112781954887217957671957671958f;
        } else {
            w = 0.45112781954887217957671957671958f;
            h = 0.76923076923076922541855812813734f;
        }

        // Example: on a 1080×1920 portrait screen the panel is (int)(1080×0.7692)=830 by
        // (int)(1920×0.4511)=866; on 1920×1080 the swapped factors give 866 by 830, so the pixel
        // size stays the same after rotation.
        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }
    
    //分享在SDK中作为一个弹出层,弹出层距离屏幕四边的margin
    public static Point getSharePageMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Example for 1080×1920 portrait: left margin (int)(1080×0.0879)=94, top margin
        // (int)(1920×0.2895)=555.
        if (x < y) {
            w = 0.08791208791208791317880692893399f;
            h = 0.28947368421052632331620200330154f;
        } else {
            w = 0.27593984962406012185889762387695f;
            h = 0.11538461538461538564097109274294f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    
    //分享渠道Icon的GridView
    public static Point getShareGridViewSize(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // The grid's width and height both come from the screen, not from the panel size computed
        // above.
        if (x < y) {
            w = 0.78021978021978027406411607578145f;
            h = 0.23157894736842105262517800989864f;
        } else {
            w = 0.42706766917293234709285196232752f;
            h = 0.42307692307692307272991751926039f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }


    //分享渠道Icon的GridView的margin
    public static Point getShareGridViewMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Example for 1080×1920 portrait: (int)(1080×0.0220)=23 left and (int)(1920×0.0872)=167
        // top.
        if (x < y) {
            w = 0.02197802197802197862260173223348f;
            h = 0.08721804511278195748472884776124f;
        } else {
            w = 0.01203007518796992551865181181623f;
            h = 0.15934065934065934339486189955803f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }


    //分享的Icon的大小
    public static Point getShareItemSize(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Example for 1080×1920 portrait: one item is (int)(1080×0.1951)=210 by
        // (int)(1920×0.1158)=222 pixels.
        if (x < y) {
            w = 0.19505494505494506351152774518575f;
            h = 0.11578947368421052631258900494932f;
        } else {
            w = 0.10676691729323308677321299029188f;
            h = 0.21153846153846153636495875963019f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //分享渠道图标底下文字的大小
    public static Point getShareTextViewSize(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // The width factors equal those of getShareTopicSize, so labels and title are equally
        // wide.
        if (x < y) {
            w = 0.13736263736263736560735083782124f;
            h = 0.01804511278195488704274525339403f;
        } else {
            w = 0.07518796992481203703730362363245f;
            h = 0.03296703296703296762892999274079f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //分享渠道图标底下文字的margin
    public static Point getShareTextViewMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Truncation to int means small factors can round down to a few pixels, e.g.
        // (int)(1080×0.0288)=31.
        if (x < y) {
            w = 0.02884615384615384714390193312202f;
            h = 0.07518796992481203703730362363245f;
        } else {
            w = 0.01578947368421052622314823454559f;
            h = 0.13736263736263736560735083782124f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //分享渠道图标的margin
    public static Point getShareItemImageMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // On 1080×1920 the vertical value is only (int)(1920×0.0075)=14 pixels.
        if (x < y) {
            w = 0.04258241758241758310319682595198f;
            h = 0.00751879699248120425333280070300f;
        } else {
            w = 0.02330827067669172760708891042858f;
            h = 0.01373626373626373635527346801115f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //图标及文字上预留的margintop
    public static int getShareMarginTop(Activity activity) {
        float h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Same factors as the vertical value of getShareGridViewMargin, so both give the same top
        // offset.
        if (x < y) {
            h = 0.08721804511278195748472884776124f;
        } else {
            h = 0.15934065934065934339486189955803f;
        }

        return (int) (getScreenSize(activity).y * h);
    }

    //图标左右间隔的大小
    public static int getShareTwoIconXMargin(Activity activity) {
        float w;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Same factor as the item width in getShareItemSize, so the gap equals one item width.
        if (x < y) {
            w = 0.19505494505494506351152774518575f;
        } else {
            w = 0.10676691729323308677321299029188f;
        }

        return (int) (getScreenSize(activity).x * w);
    }

    //文字左右间隔的大小
    public static int getShareTwoTextViewXMargin(Activity activity) {
        float w;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Identical to getShareTwoIconXMargin, so label and icon spacing always match.
        if (x < y) {
            w = 0.19505494505494506351152774518575f;
        } else {
            w = 0.10676691729323308677321299029188f;
        }

        return (int) (getScreenSize(activity).x * w);
    }

    //第二行开头距离第一行的上间距的距离
    public static int getShareMarginTopSecondLine(Activity activity) {
        float h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Same factor as the item height in getShareItemSize, so a second row starts one item
        // height below the first.
        if (x < y) {
            h = 0.11578947368421052631258900494932f;
        } else {
            h = 0.21153846153846153636495875963019f;
        }

        return (int) (getScreenSize(activity).y * h);
    }

    //关闭按钮的margin
    public static Point getShareCloseMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Example for 1080×1920 portrait: (int)(1080×0.3544)=382 left and (int)(1920×0.3323)=638
        // top, measured inside the panel, which is the close icon's parent.
        if (x < y) {
            w = 0.35439560439560442953817758364482f;
            h = 0.33233082706766917533987284651678f;
        } else {
            w = 0.19398496240601503190597419973063f;
            h = 0.6071428571428571397066525196866f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //关闭按钮的大小
    public static Point getShareImageSize(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // Factors swap between orientations, so on 1080×1920 and 1920×1080 the icon is 118×115 and
        // 115×118 pixels.
        if (x < y) {
            w = 0.10989010989010989106764776844953f;
            h = 0.06015037593984962406583525101737f;
        } else {
            w = 0.06015037593984962406583525101737f;
            h = 0.10989010989010989106764776844953f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //顶部分享到的View的大小
    public static Point getShareTopicSize(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // The text size is set separately in SharePage; this only fixes the view box the text is
        // centred in.
        if (x < y) {
            w = 0.13736263736263736560735083782124f;
            h = 0.02631578947368421105038420313609f;
        } else {
            w = 0.07518796992481203703730362363245f;
            h = 0.04807692307692307634144890725706f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }

    //顶部分享到的Margin
    public static Point getShareTopicMargin(Activity activity) {
        float w, h;
        int x = getScreenSize(activity).x;
        int y = getScreenSize(activity).y;
        // The vertical factors equal those of getShareTopicSize, so the top gap matches the
        // title's height.
        if (x < y) {
            w = 0.04670329670329670418008255811091f;
            h = 0.02631578947368421105038420313609f;
        } else {
            w = 0.02556390977443609098203291590193f;
            h = 0.04807692307692307634144890725706f;
        }

        return new Point((int) (getScreenSize(activity).x * w), (int) (getScreenSize(activity).y * h));
    }


}
