/*
 * Shows a draggable logo button over an Activity's window and opens a circular menu of items when
 * the button is tapped. A background timer also sets a small badge from a server reply.
 * initFloatingView builds the button window, a badge, the drag and tap handlers and the timer. The
 * menu is inflated from the list given to setFloatItems, either during initFloatingView or on the
 * first tap if it was still missing. All state lives in one shared instance until
 * windowManagerFinish tears the windows down and drops it. The badge state is persisted in the
 * preference file plat_file_name under the key "RedPoitVisibility", so it survives restarts.
 */
package com.prilevio.floatview.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.core.base.http.HttpRequest;
import com.core.base.utils.PL;
import com.core.base.utils.ResUtil;
import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.floatview.window.listener.FloatItemClickListener;
import com.prilevio.floatview.window.listener.FloatViewMoveListener;
import com.prilevio.floatview.window.listener.GSFloatCallBackListener;
import com.prilevio.floatview.window.view.CircleRelativeLayout;
import com.prilevio.floatview.window.view.FloatImageView;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.utils.UrlUtils;
import com.prilevio.sdk.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * One instance holds every window, view and size, so callers reach it only through getInstance.
 * After windowManagerFinish the next getInstance returns a fresh instance with empty fields.
 */
public class FloatingWindowManager {

    /**
     * Created lazily by getInstance and set back to null by windowManagerFinish.
     */
    private static FloatingWindowManager wm;

    // 屏幕宽高
    int screenWidth = 0;
    /**
     * Screen size in pixels, used to clamp drags. updateSceenParams refreshes it after a
     * configuration change.
     */
    int screenHeight = 0;

    private FloatImageView floatBtn;
    /**
     * Its null state is the guard in initFloatingView, so only the first call after construction
     * builds the views.
     */
    WindowManager mWindowManager = null;
    /**
     * Position of the button window. The drag handler edits this object in place, and a rotation
     * replaces it.
     */
    WindowManager.LayoutParams mWindowParamsForFloatBtn = null;
    private boolean floatItemInShow = false;
    private boolean isFullWindows = false;
    private boolean isHasNavigationBar = false;

    /**
     * Null until popWindowInit has items to build from. VISIBLE means the menu is open, and the
     * tap handler toggles on this value.
     */
    RelativeLayout menuViewLayout;
    /**
     * True only while the menu view is attached, so that removeViewImmediate is never called on a
     * view that isn't in the window manager.
     */
    private boolean menuViewLayoutIsAddToWm;
    private FloatItemClickListener floatItemClickListener;
    private ScreenHelper screenHelper;
    private int navigationBarHeight;
    private int statusBarHeight;
    private GSFloatCallBackListener floatCallback;
    private ArrayList<FloatItemBean> menuItemBeans;
    public Context context;
    /**
     * The badge. It exists only after initFloatingView, and setRedPoitiVsibility uses it without a
     * null check.
     */
    private Button redPointButton;
    /**
     * Container for the logo and the badge, and the only view added to the window manager for the
     * button.
     */
    private EEEBaseRelativeLayout floatLayout;

    /**
     * Base logo size: 10% of the screen width in portrait, 10% of the height in landscape. For
     * example, 1080 px wide in portrait gives 108, so the open size is 140 (×1.3) and the
     * collapsed size is 81 (×0.75).
     */
    int logoSize;
    /**
     * Shared by the open, collapsed and drag paths, which resize the logo by changing these
     * params.
     */
    RelativeLayout.LayoutParams floatBtnLayoutParams;
    public Activity activity;

    /**
     * Preference file that holds the persisted badge flag.
     */
    public static final String plat_file_name = "gs_plat_xaa.xml";

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        if (wm == null) {
            wm = new FloatingWindowManager();
        }
        return wm;
    }

    /**
     * Only View.VISIBLE forces the badge on and persists "true". Any other value shows the
     * badge if the stored flag is "true" and hides it otherwise, so passing GONE does not hide a
     * persisted badge. The work is posted to the UI thread because the periodic request calls this
     * from a Timer thread.
     */
    public void setRedPoitiVsibility(final int visibility) {
        // Before initFloatingView has stored an activity, the call does nothing, and nothing is
        // persisted either.
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visibility == View.VISIBLE) {
                        redPointButton.setVisibility(View.VISIBLE);
                        SPUtil.saveSimpleInfo(activity, plat_file_name, "RedPoitVisibility", "true");
                    } else {
                        // The click handler writes an empty string here, which falls through to
                        // GONE.
                        String isRedPoitVisibility = SPUtil.getSimpleString(activity, plat_file_name, "RedPoitVisibility");
                        if ("true".equals(isRedPoitVisibility)) {
                            redPointButton.setVisibility(View.VISIBLE);
                        } else {
                            redPointButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }

    /**
     * The pointX and pointY arguments give the button's first position in pixels from the top
     * left. context and activity are overwritten on every call, but the views, listener and timer
     * are built only when mWindowManager is still null. A repeated call with another activity
     * therefore keeps the button in the first window.
     */
    public void initFloatingView(Activity ctx, int pointX, int pointY, FloatItemClickListener listener) {
        context = ctx;
        activity = ctx;
        if (mWindowManager == null) {
            this.floatItemClickListener = listener;
            screenHelper = new ScreenHelper(ctx);
            screenWidth = screenHelper.getScreenWidth();
            screenHeight = screenHelper.getScreenHeight();
            navigationBarHeight = getNavigationBarHeight(ctx);
            statusBarHeight = getStatusHeight(ctx);

            if (screenHelper.isPortrait()) {
                logoSize = (int) (screenWidth * 0.10);
            } else {
                logoSize = (int) (screenHeight * 0.10);
            }

            // Uses the Activity's own window manager, so the button and menu are sub-windows of
            // that activity and not system overlays.
            mWindowManager = ctx.getWindowManager();
            floatLayout = new EEEBaseRelativeLayout(context);
            int floatBtn_width = (int) (logoSize * 1.3);
            int floatBtn_height = (int) (logoSize * 1.3);
            floatBtnLayoutParams = new RelativeLayout.LayoutParams(floatBtn_width, floatBtn_height);
            floatBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            floatBtn = new FloatImageView(context);
            floatBtn.setClickable(true);
            floatBtn.setSceenWidth(screenWidth);
            floatBtn.setSceenHeight(screenHeight);
            setListener();
            floatBtn.setImageResource(R.drawable.efun_function_logo_icon);
            // Must run before addView at the end of this block, because those params position the
            // container.
            mWindowParamsForFloatBtn = getCricleButtonParams(pointX, pointY);
            // Builds the menu now if setFloatItems already supplied items. Otherwise the menu
            // stays null until the first tap tries again.
            popWindowInit(activity);

            floatLayout.addView(floatBtn, floatBtnLayoutParams);

            redPointButton = new Button(activity);
            redPointButton.setBackgroundResource(R.drawable.eee_plat_circle_pont);
            // Any value other than View.VISIBLE defers to the persisted flag, so a badge saved by an
            // earlier session shows again at startup.
            setRedPoitiVsibility(View.GONE);
            // Sizes are raw pixels and are not scaled by density.
            RelativeLayout.LayoutParams redPointButtonLayoutParams = new RelativeLayout.LayoutParams(20, 20);
            redPointButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            redPointButton.setLayoutParams(redPointButtonLayoutParams);
            floatLayout.addView(redPointButton);
            // Once attached, updateViewLayout calls on floatLayout become valid, and the drag and
            // rotation handlers depend on that.
            mWindowManager.addView(floatLayout, mWindowParamsForFloatBtn);

            // On rotation, the screen size is measured again and the button is moved back to the
            // left edge at half height, so any dragged position is lost. For example, a height of
            // 1920 puts it at x 0, y 960. The menu is laid out again only if it is showing.
            floatLayout.setChangedListener(new EEEBaseRelativeLayout.ConfigurationChangedListener() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    PL.d("floatLayout.setChangedListener");
                    updateSceenParams();
                    floatBtn.setSceenWidth(screenWidth);
                    floatBtn.setSceenHeight(screenHeight);
                    mWindowParamsForFloatBtn = getCricleButtonParams(0, screenHeight / 2);
                    mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);
                    if (menuViewLayout != null && menuViewLayout.getVisibility() == View.VISIBLE) {
                        mWindowManager.updateViewLayout(menuViewLayout, getWindowMangerParamsForMenuLayout());
                    }
                }
            });

            // Ensures at most one polling timer is running before a new one is scheduled.
            if (null != redPointReqTimer) {
                redPointReqTimer.cancel();
                redPointReqTimer = null;
            }
            // The first request runs after 20 s and then every 10 minutes (600000 ms) on the Timer
            // thread. That is why the network call can block here and why the badge update is
            // posted to the UI thread. Exceptions are caught because an uncaught throw would end
            // the Timer thread and stop all later polls.
            redPointReqTimer = new Timer();
            redPointReqTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        requestRedPoint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 20000, 10 * 60 * 1000);
        }
    }

    /**
     * 初始化齿轮按钮事件
     */
    private void setListener() {
        // A tap toggles the menu. It also clears the persisted badge flag and hides the badge.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PL.d("floatBtn.setOnClickListener");

                // Only warns. The toggle below still runs, and item taps are then ignored because
                // itemClicked is guarded by a null check.
                if (floatItemClickListener == null) {
                    Toast.makeText(context, "please call setPopItemClickListener method first!", Toast.LENGTH_SHORT).show();
                }

                // Retries the menu build in case the items arrived after initFloatingView. With no
                // items the menu stays null and the tap does nothing more.
                if (menuViewLayout == null) {
                    popWindowInit(activity);
                }

                if (menuViewLayout != null) {
                    if (menuViewLayout.getVisibility() == View.VISIBLE) {
                        setFloatBtnHide();
                    } else {
                        setFloatBtnVisible();
                    }
                    // Opening or closing the menu clears the persisted badge flag, and the call
                    // with View.GONE then hides the badge.
                    SPUtil.saveSimpleInfo(activity, plat_file_name, "RedPoitVisibility", "");
                    setRedPoitiVsibility(View.GONE);
                }
            }
        });

        // Each move report adjusts the window position, clamps it to the screen and applies it.
        floatBtn.setOnEfunMoveListener(new FloatViewMoveListener() {
            @Override
            public void move(FloatImageView view, int x, int y, boolean isEndMove) {
                PL.d("imageview end move x=:" + x + "  y=" + y);

                // The shared counter i counts steps where |x|+|y| exceeds 20. For example, x=15
                // and y=8 gives 23, so that step counts. The counter is reset only when the end
                // branch below fires.
                if (Math.abs(x) + Math.abs(y) > 20) {
                    i = i + 1;
                }

                // At the end of a move whose last step exceeds 20, or after five counted steps, x
                // is assigned rather than added and the logo shrinks to 0.75 × logoSize with the
                // pressed image. Every other report adds x and restores the normal image.
                if (isEndMove && (Math.abs(x) + Math.abs(y) > 20 || i >= 5)) {
                    i = 0;
                    floatBtnLayoutParams.width = (int) (logoSize * 0.75);
                    floatBtnLayoutParams.height = (int) (logoSize * 0.75);
                    floatBtn.setLayoutParams(floatBtnLayoutParams);
                    floatBtn.setImageResource(R.drawable.efun_function_logo_icon_click);
                    mWindowParamsForFloatBtn.x = x;
                } else {
                    floatBtn.setImageResource(R.drawable.efun_function_logo_icon);
                    mWindowParamsForFloatBtn.x += x;
                }
                // y is always added, in both branches.
                mWindowParamsForFloatBtn.y += y;
                // In portrait, x is capped at the width and y at the height minus the navigation
                // bar. In landscape only x is capped, at the width minus the bar. For example, on
                // a 1080×1920 portrait screen with a 126 px bar, y 1900 becomes 1794. x has no
                // lower bound here.
                if (screenHelper.isPortrait()) {
                    if (mWindowParamsForFloatBtn.x >= screenWidth) {
                        mWindowParamsForFloatBtn.x = screenWidth;
                    }
                    if (mWindowParamsForFloatBtn.y >= screenHeight - navigationBarHeight) {
                        mWindowParamsForFloatBtn.y = screenHeight - navigationBarHeight;
                    }
                } else {
                    //当横屏显示虚拟按键时，x的最大值需要减去虚拟按键的高度
                    if (mWindowParamsForFloatBtn.x >= screenWidth - navigationBarHeight) {
                        mWindowParamsForFloatBtn.x = screenWidth - navigationBarHeight;
                    }
                }
                // Keeps the button below the status bar in both orientations. If the status bar
                // height could not be read, it is 0 and this has no effect.
                if (mWindowParamsForFloatBtn.y <= statusBarHeight) {
                    mWindowParamsForFloatBtn.y = statusBarHeight;
                }
                PL.d("mWindowParamsForFloatBtn:x=" + mWindowParamsForFloatBtn.x + "-- " + "mWindowParamsForFloatBtn:y=" + mWindowParamsForFloatBtn.y);
                mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);
            }
        });
    }

    /**
     * Opens the menu. It enlarges the logo to 1.3 × logoSize, disables dragging, sets the logo to
     * 70% opacity and attaches the menu. menuViewLayout must be non-null and not yet attached,
     * because the window manager rejects adding the same view twice.
     */
    public void setFloatBtnVisible() {
        floatBtnLayoutParams.width = (int) (logoSize * 1.3);
        floatBtnLayoutParams.height = (int) (logoSize * 1.3);
        floatBtn.setLayoutParams(floatBtnLayoutParams);
        floatBtn.setImageResource(R.drawable.efun_function_logo_icon);

        floatBtn.allowMove(false);
        floatBtn.setAlpha(0.7f);
        this.setMenuLayoutVisible();
    }

    /**
     * Closes the menu. It shrinks the logo, pushes the layout to the window, restores dragging and
     * full opacity, and detaches the menu. The tap handler and the menu's center button both reach
     * this method.
     */
    public void setFloatBtnHide() {
        floatBtnLayoutParams.width = (int) (logoSize * 0.75);
        floatBtnLayoutParams.height = (int) (logoSize * 0.75);
        floatBtn.setLayoutParams(floatBtnLayoutParams);
        mWindowManager.updateViewLayout(floatLayout, mWindowParamsForFloatBtn);

        floatBtn.setImageResource(R.drawable.efun_function_logo_icon_click);
        floatBtn.allowMove(true);
        floatBtn.setAlpha(1f);
        this.setMenuLayoutHide();
    }

    /**
     * Computes fresh centered params on each attach. It sets the flag so that setMenuLayoutHide
     * knows the view is attached.
     */
    private void setMenuLayoutVisible() {
        mWindowManager.addView(menuViewLayout, getWindowMangerParamsForMenuLayout());
        menuViewLayout.setVisibility(View.VISIBLE);
        //设置menuview为已加入windowmanager
        menuViewLayoutIsAddToWm = true;
    }

    /**
     * Can be called whether or not the menu is attached. The flag guards the removal, and it is
     * cleared afterwards so a second call does not remove the view again.
     */
    private void setMenuLayoutHide() {
        menuViewLayout.setVisibility(View.GONE);
        if (mWindowManager != null && menuViewLayoutIsAddToWm) {
            mWindowManager.removeViewImmediate(menuViewLayout);
        }
        menuViewLayoutIsAddToWm = false;
    }

    /**
     * TOP|LEFT gravity makes x and y pixel offsets from the top left of the screen, matching the
     * coordinates the drag handler clamps. WRAP_CONTENT lets the window follow the logo's size
     * changes.
     */
    private WindowManager.LayoutParams getCricleButtonParams(int pointX, int pointY) {

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.x = pointX;
        windowParams.y = pointY;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        //设置悬浮窗之外的区域可触摸，其余区域不可触摸
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        return windowParams;
    }

    /**
     * Does nothing when the item list is null or empty, and any existing menu is left as it is.
     * Otherwise the old menu is detached first and replaced by a new one that starts hidden and
     * detached.
     */
    private void popWindowInit(Activity mActivity) {
        if (menuItemBeans != null && !menuItemBeans.isEmpty()) {

            if (null != menuViewLayout) {
                setMenuLayoutHide();
            }
            context.getResources().getDimensionPixelSize(R.dimen.gs_float_layout_size);
            menuViewLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gs_float_menu_layout, null);
            menuViewLayout.setVisibility(View.GONE);
            // The center button closes the menu the same way a tap on the logo does.
            final Button center = (Button) menuViewLayout.findViewById(R.id.circle_center_btn);
            center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFloatBtnHide();
                }
            });
            CircleRelativeLayout mCircleRelativeLayout = (CircleRelativeLayout) menuViewLayout.findViewById(R.id.circle_layout);

            // Items are added in list order. Each child gets a background chosen by type, an
            // optional remote icon, and a label, and the icon and the label both report the same
            // bean.
            for (int i = 0; i < menuItemBeans.size(); i++) {
                final FloatItemBean oneItemBean = menuItemBeans.get(i);

                View childView = mActivity.getLayoutInflater().inflate(R.layout.gs_float_item, null);
                ImageView itemIconImageView = (ImageView) childView.findViewById(R.id.gs_float_item_icon);
                TextView itemLabel = (TextView) childView.findViewById(R.id.gs_float_item_lable);

                // The item type is matched against the names of the MenuItemTpye constants. An
                // unmatched type gets the same drawable as newsandactivity.
                if (MenuItemTpye.cs.name().equals(oneItemBean.getItemType())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_cs);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.fhide.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_hide);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.person.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_persion);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.newsandactivity.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.pf_tw_button_logo_newsandactivity);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.fb.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.pf_tw_button_logo_fb);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.video.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_video);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.game.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_game);
                } else if (oneItemBean.getItemType().equals(MenuItemTpye.gif.name())) {
                    itemIconImageView.setBackgroundResource(R.drawable.gs_float_item_bg_gif);
                } else {
                    itemIconImageView.setBackgroundResource(R.drawable.pf_tw_button_logo_newsandactivity);
                }

                // A remote icon is loaded only when the URL is not empty. It is drawn over the
                // type background, which stays in place.
                if (SStringUtil.isNotEmpty(oneItemBean.getIconUrl())) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.pf_tw_button_logo_newsandactivity)
                            .error(R.drawable.pf_tw_button_logo_newsandactivity)
                            .priority(Priority.HIGH)
                            .centerInside();
                    Glide.with(activity)
                            .load(oneItemBean.getIconUrl())
                            .apply(options)
                            .into(itemIconImageView);
                }

                itemLabel.setText(oneItemBean.getItemName());
                // oneItemBean is final per iteration, so each listener reports its own item.
                itemIconImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floatItemClickListener != null) {
                            floatItemClickListener.itemClicked(oneItemBean);
                        }
                    }
                });

                itemLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floatItemClickListener != null) {
                            floatItemClickListener.itemClicked(oneItemBean);
                        }
                    }
                });
                mCircleRelativeLayout.addView(childView);
            }
        }
    }

    /**
     * Every callback is empty. Attaching this listener in addGoLeftAnimation has no effect beyond
     * satisfying the interface.
     */
    private class GoAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Every callback is empty, like those of GoAnimationListener. It is attached in
     * addBackLeftAnimation.
     */
    private class BackAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    @NonNull
    private WindowManager.LayoutParams getWindowMangerParamsForMenuLayout() {
        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        //设置悬浮窗之外的区域可触摸，其余区域不可触摸
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return mWindowParams;
    }

    /**
     * The timer is cancelled first so that no badge update runs after teardown. Then the button
     * window is removed, the menu is detached and the items are cleared, and the shared instance
     * is dropped. Any exception is swallowed, which leaves the later steps undone.
     */
    public void windowManagerFinish() {
        PL.d("========windowManagerFinish====");
        try {
            if (null != redPointReqTimer) {
                redPointReqTimer.cancel();
                redPointReqTimer = null;
            }
            if (mWindowManager != null) {
                if (floatLayout != null) {
                    mWindowManager.removeViewImmediate(floatLayout);
                }
                if (menuViewLayout != null) {
                    setMenuLayoutHide();
                }
                if (menuItemBeans != null) {
                    // The list is the caller's own object, because setFloatItems stores the
                    // reference. Clearing it therefore empties the caller's list too.
                    menuItemBeans.clear();
                    menuItemBeans = null;
                }
            }
            if (wm != null) {
                wm = null;
            }
        } catch (Exception e) {

        }

    }

    public void windowManagerStop() {
    }


    /**
     * The context argument is ignored. The call only forwards to the registered callback, if there
     * is one.
     */
    public void windowManagerRestart(Context context) {
        if (floatCallback != null) {
            floatCallback.callBack();
        }
    }

    public void setFloatCallBackListener(GSFloatCallBackListener floatCallback) {
        this.floatCallback = floatCallback;
    }

    /**
     * Also set by initFloatingView, but only on the first build. A listener set here later
     * replaces it.
     */
    public void setPopItemClickListener(FloatItemClickListener listener) {
        this.floatItemClickListener = listener;
    }

    /**
     * Stores the reference without copying it. The list is read at the next popWindowInit, and a
     * menu already built is not rebuilt by this call.
     */
    public void setFloatItems(ArrayList<FloatItemBean> beans) {
        this.menuItemBeans = beans;
    }

    //虚拟按键的高度
    private int getNavigationBarHeight(Context context) {
        // Read from the platform dimen resource by name, and 0 if that resource is missing. The
        // value does not depend on whether a bar is actually on screen.
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        PL.d("Navi height:" + navigationBarHeight);
        return navigationBarHeight;
    }

    /**
     * Reads the resource id of status_bar_height through reflection on the internal R$dimen class,
     * then resolves it to pixels. Any failure along the way leaves the result at 0.
     */
    private static int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = null;
            if (clazz != null) {
                object = clazz.newInstance();
            }
            int height = 0;
            if (object != null) {
                height = Integer.parseInt(clazz.getField("status_bar_height").get(object)
                        .toString());
            }
            if (height != 0) {
                statusHeight = context.getResources().getDimensionPixelSize(height);
            }

        } catch (Exception e) {
            PL.d("Status height is not get!");
        }
        PL.d("Status height" + statusHeight);
        return statusHeight;
    }

    /**
     * Loads an animation resource found by name through ResUtil and starts it on the logo.
     */
    private void addGoLeftAnimation(Context context) {
        Animation goAnimation = AnimationUtils.loadAnimation(context, ResUtil.findAnimIdByName(context, "efun_pd_exit_go"));
        goAnimation.setAnimationListener(new GoAnimationListener());
        floatBtn.startAnimation(goAnimation);
    }

    private void addBackLeftAnimation(Context context) {
        Animation backAnimation = AnimationUtils.loadAnimation(context, ResUtil.findAnimIdByName(context, "efun_pd_exit_back"));
        backAnimation.setAnimationListener(new BackAnimationListener());
        floatBtn.startAnimation(backAnimation);
    }

    /**
     * Refreshes only the width and height. logoSize and the bar heights keep the values measured
     * in initFloatingView.
     */
    public void updateSceenParams() {
        screenHelper = new ScreenHelper(activity);
        screenWidth = screenHelper.getScreenWidth();
        screenHeight = screenHelper.getScreenHeight();
    }

    /**
     * Count of large move steps, shared across drags. It is used by the move handler.
     */
    int i = 0;
    /**
     * Polling timer. initFloatingView replaces it and windowManagerFinish cancels it.
     */
    Timer redPointReqTimer;

    /**
     * Posts the platform request fields to the red-dot endpoint on the calling thread. A code of
     * "1000" shows the badge and persists it. Any other code defers to the persisted flag. An
     * empty reply changes nothing, and a reply that is not valid JSON throws to the caller.
     */
    public void requestRedPoint() throws Exception {
        PlatBaseRequest platBaseRequest = new PlatBaseRequest(activity);
        String mUrl = PlatformManager.getInstance().getUrlData().getPlatUrl();
        mUrl = UrlUtils.checkUrl(mUrl);
        mUrl += "getNewRedDot.app";
        String result = HttpRequest.post(mUrl, platBaseRequest.fieldValueToMap());
        if (SStringUtil.isNotEmpty(result)) {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("1000".equals(code)) {
                setRedPoitiVsibility(View.VISIBLE);
            } else {
                setRedPoitiVsibility(View.GONE);
            }
        }
    }
}
