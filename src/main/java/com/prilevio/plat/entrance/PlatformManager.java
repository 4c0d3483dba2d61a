/*
 * Keeps a single platform session for a host Activity and drives its floating-button menu.
 * startPlatform rejects null or repeated login data, sets up the image loader and context, closes
 * any earlier float window, and then calls PlatformControlApi.start. That start's listener opens
 * the float button, whose item clicks go to the customer-service, person or gif pages (once member
 * info is ready), to hiding, or to a web view. The fields platformData and started gate repeat
 * starts and the person page; logout, changeAccount and destory clear both. Pause, resume and
 * destroy calls are passed on to FloatingWindowManager and to a floating video player created from
 * activity results.
 */
package com.prilevio.plat.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.prilevio.floatview.window.FloatingWindowManager;
import com.prilevio.floatview.window.MenuItemTpye;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.floatview.window.listener.FloatItemClickListener;
import com.prilevio.floatview.window.listener.GSFloatCallBackListener;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.bean.UrlData;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.impl.OnPlatformStartListener;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.MemberInfoRequest;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.image.cache.disc.naming.Md5FileNameGenerator;
import com.prilevio.plat.image.core.ImageLoader;
import com.prilevio.plat.image.core.ImageLoaderConfiguration;
import com.prilevio.plat.image.core.assist.QueueProcessingType;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.support.Video.FloatVideoPlayer2;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.support.gif.PlatGifActivity;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.summary.summaryFragmentActivity;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.PFDialogUtil;
import com.prilevio.plat.utils.ToastUtils;

import java.util.ArrayList;

public class PlatformManager {

    /**
     * Created on the first getInstance call and returned on every call after that.
     */
    private static PlatformManager instance = null;
    /**
     * pauseAndStop sets this and resume clears it. openFloatButton reads it so that a view built
     * while paused is stopped straight away.
     */
    private boolean isStop = false;
    private Context mContext;
    /**
     * Holds the last accepted login data. startPlatform compares new data against it to ignore
     * repeat calls.
     */
    private PlatformData platformData;
    private ScreenHelper screen;
    /**
     * A value of -1 means half the screen height is used. A value strictly between 0 and 1 is
     * treated as a fraction. startPlatform always resets it to -1.
     */
    private float floatBtnPxHeight;
    private int floatBtnPxWidth;
    /**
     * addSetting applies immersive flags only when this is true. It starts false.
     */
    private boolean isNeedAddSetting = false;
    /**
     * Set from every start-listener callback. startPersionPage requires it to be true.
     */
    private boolean started;

    /**
     * PlatformControlApi.start writes the base URLs into this object before any request runs.
     */
    private UrlData urlData = new UrlData();
    private PlatformManager() {

    }

    public PlatformData getPlatformData() {
        return platformData;
    }

    public UrlData getUrlData() {
        return urlData;
    }

    public static PlatformManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new PlatformManager();
            return instance;
        }
    }


    /**
     * @param context
     * @param mPlatformData 账号信息
     */

    public void startPlatform(Context context, final PlatformData mPlatformData) {
        Log.d("platform", "=====startPlatform()=====");
        // Null data leaves every field untouched.
        if (mPlatformData == null) {
            Log.d("platform", "=====mPlatformData is null=====");
            return;
        }
        /**
         * 判断连续两次调用是否相同，相同，直接返回，不处理
         */
        if (platformData != null && platformData.getUserId().equals(mPlatformData.getUserId()) && platformData.getLoginTimestamp().equals(mPlatformData.getLoginTimestamp()) && platformData.getLoginToken().equals(mPlatformData.getLoginToken())) {
            Log.d("platform", "=====uid timestamp logintoken相同，为多次调用，本次忽略=====");
            return;
        }

        mContext = context;
        // The image loader is initialized again on every accepted start.
        initImageLoader();
        AndroidScape.setContext(mContext);

        platformData = mPlatformData;

        // Any float window from an earlier session is finished before the new one is built.
        FloatingWindowManager.getInstance().windowManagerFinish();
        // The context is cast to Activity here, so any other kind of Context throws
        // ClassCastException.
        screen = new ScreenHelper((Activity) context);
        floatBtnPxHeight = -1;
        floatBtnPxWidth = 0;
        FloatingWindowManager.getInstance().setFloatCallBackListener(new GSFloatCallBackListener() {
            @Override
            public void callBack() {
                addSetting(mContext);
            }
        });

        // PlatformControlApi may call this twice. Each successful call opens the float button
        // again with the same buttons. A failing call only sets started to false and leaves an
        // open button in place.
        OnPlatformStartListener onStartListener = new OnPlatformStartListener() {
            @Override
            public void onComplete(boolean success, UserData user, ArrayList<FloatItemBean> buttons) {

                Log.e("platform", "onStartListener:" + success);
                started = success;
                if (started) {
                    //开启浮动按钮
                    openFloatButton(buttons);
                }
            }
        };
        PlatformControlApi.start(mContext, platformData, onStartListener);
    }

    FloatVideoPlayer2 f_Player;
    Activity activity;

    /**
     * Saves the activity for later player pause, resume and destroy calls. A result code of 201
     * with a non-empty URL extra destroys any live player and starts a new one on that URL.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        if (activity == null || data == null) return;

        if (resultCode == 201) {
            String url = data.getStringExtra("EEE_VIDEO_PLAY_URL_EXTRA");
            if (!TextUtils.isEmpty(url)) {
                if (f_Player != null && !f_Player.isDestroy()) {
                    f_Player.destroy(activity);
                    f_Player = null;
                }
                f_Player = new FloatVideoPlayer2();
                f_Player.create(activity, url);
            }
        }
    }

    /**
     * 开启浮动按钮
     */
    private void openFloatButton(ArrayList<FloatItemBean> buttons) {
        // The items are also stored in PlatDataManager, where startPersionPage checks for them.
        FloatingWindowManager.getInstance().setFloatItems(buttons);
        PlatDataManager.getInstanse().setFloatItemBeanArrayList(buttons);
        final PlatGoogleAnalytics platGoogleAnalytics = new PlatGoogleAnalytics(mContext);
        int pointY;

        // Example: with the value -1, a 1920-pixel-high screen gives pointY 960. A value of 0.25
        // on a 1080-pixel-wide screen gives 270. Any other value falls back to half the height.
        if (floatBtnPxHeight == -1) {
            pointY = screen.getScreenHeight() / 2;
        } else {
            if (floatBtnPxHeight > 0 && floatBtnPxHeight < 1) {
                int screenWidth = screen.getScreenWidth();
                pointY = (int) (screenWidth * floatBtnPxHeight);
            } else {
                pointY = screen.getScreenHeight() / 2;
            }
        }
        Lg.i("pointY:" + pointY);

        // On API 17 and above the view is built only if the activity is not destroyed; below that,
        // only if it is not finishing.
        if (mContext == null || (Build.VERSION.SDK_INT > 16 ? !((Activity) mContext).isDestroyed() : !((Activity) mContext).isFinishing())) {
            FloatingWindowManager.getInstance().initFloatingView((Activity) mContext, floatBtnPxWidth, pointY, new FloatItemClickListener() {

                @Override
                public void itemClicked(FloatItemBean bean) {

                    Log.i("platform", "itemName:" + bean.getItemName() + "===itemType:" + bean.getItemType());
                    // Every click hides the button first and then dispatches on the item type
                    // name.
                    FloatingWindowManager.getInstance().setFloatBtnHide();
                    if (bean.getItemType().equals(MenuItemTpye.cs.name())) {
                        PlatDataManager.getInstanse().setCurrentFloatItemBean(bean);
                        platGoogleAnalytics.googleTrackerEvent("客服", "客服");
                        // The customer-service, person and gif pages open only after
                        // requestMemberInfo calls back. It calls back even when the member fetch
                        // fails, so the page still opens.
                        PlatformManager.this.requestMemberInfo(PlatformManager.this.mContext, new HttpRequestCallback() {
                            @Override
                            public void cmdCallBack(ResponseProxy responsProxy) {
                                Intent csIntent = new Intent(PlatformManager.this.mContext, CsFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                csIntent.putExtras(bundle);
                                PlatformManager.this.mContext.startActivity(csIntent);
                            }
                        });
                    } else if (bean.getItemType().equals(MenuItemTpye.fhide.name())) {
                        //隐藏
                        platGoogleAnalytics.googleTrackerEvent("隐藏", "隐藏");
                        PlatDataManager.getInstanse().setCurrentFloatItemBean(null);
                        // A full-hidden type of 1 asks the user to confirm removing the window.
                        // Any other value only hides the button.
                        if (bean.getFullHiddenType() == 1) {
                            destoryFloatDialog();
                        } else {
                            FloatingWindowManager.getInstance().setFloatBtnHide();
                        }
                    } else if (bean.getItemType().equals(MenuItemTpye.person.name())) {
                        PlatDataManager.getInstanse().setCurrentFloatItemBean(bean);
                        platGoogleAnalytics.googleTrackerEvent("我", "我");
                        PlatformManager.this.requestMemberInfo(PlatformManager.this.mContext, new HttpRequestCallback() {
                            @Override
                            public void cmdCallBack(ResponseProxy responsProxy) {
                                Intent personIntent = new Intent(PlatformManager.this.mContext, PersonFragmentActivity.class);
                                Bundle bundle = new Bundle();
                                personIntent.putExtras(bundle);
                                PlatformManager.this.mContext.startActivity(personIntent);
                            }
                        });
                    } else if (bean.getItemType().equals(MenuItemTpye.gif.name())) {
                        PlatDataManager.getInstanse().setCurrentFloatItemBean(bean);
                        PlatformManager.this.requestMemberInfo(PlatformManager.this.mContext, new HttpRequestCallback() {
                            @Override
                            public void cmdCallBack(ResponseProxy responsProxy) {
                                Intent gifIntent = new Intent(PlatformManager.this.mContext, PlatGifActivity.class);
                                Bundle bundle = new Bundle();
                                gifIntent.putExtras(bundle);
                                PlatformManager.this.mContext.startActivity(gifIntent);
                            }
                        });
                    } else {
                        PlatDataManager.getInstanse().setCurrentFloatItemBean(bean);
                        platGoogleAnalytics.googleTrackerEvent("name-" + bean.getItemName(), "label-" + bean.getItemName());
                        // Any other item type opens a web view titled with the item name and
                        // loading the item's web URL.
                        PlatWebViewActivity.startPlatWebViewActivity((Activity) mContext, bean.getItemName(), bean.getWebUrl());

                    }

                }
            });
            // If pauseAndStop ran before the buttons arrived, the new view is stopped at once and
            // stays hidden until resume.
            if (isStop) {
                FloatingWindowManager.getInstance().windowManagerStop();
            }
        }
    }


    /**
     * Clearing platformData lets the next startPlatform proceed even with the same credentials;
     * the person page waits for that start.
     * User data is reset to an empty object rather than null.
     */
    public void platformLogOut() {
        platformData = null;
        started = false;
        PlatDataManager.getInstanse().setUserData(new UserData());


    }

    public void destory(Context context) {
        Log.d("platform", "===Platform==destory()=====");
        FloatingWindowManager.getInstance().windowManagerFinish();
        // The float window is gone, so the next startPlatform builds it again, even with the same
        // login; the person page waits for that start.
        platformData = null;
        started = false;

        // The player is destroyed using the activity saved by onActivityResult. The f_Player
        // reference itself is left set.
        if (f_Player != null) {
            f_Player.destroy(activity);
        }

    }

    /**
     * pause
     *
     * @param context
     */
    public void pauseAndStop(Context context) {

        // openFloatButton checks this flag, so a view it creates while paused is stopped
        // immediately.
        isStop = true;
        Log.d("platform", "===Platform==pauseAndStop()=====");
        FloatingWindowManager.getInstance().windowManagerStop();

        if (f_Player != null && !f_Player.isDestroy()) {
            f_Player.pause(activity);
        }
    }

    public void resume(Context context) {
        isStop = false;
        Log.d("platform", "===Platform==resume()=====");
        // Only AndroidScape gets the new context. mContext keeps the one from startPlatform.
        AndroidScape.setContext(context);
        FloatingWindowManager.getInstance().windowManagerRestart(context);

        if (f_Player != null && !f_Player.isDestroy()) {
            f_Player.resume(activity);
        }
    }


    /**
     * Clears the float window and the start gate like destory does. The video player and the
     * stored user data are left as they are.
     */
    public void changeAccount(Context context) {
        Log.d("platform", "===Platform==changeAccount()=====");
        FloatingWindowManager.getInstance().windowManagerFinish();
        platformData = null;
        started = false;
    }


    public void startBindPhoneView(Context context) {
        // The intent is built on mContext but started from the passed context, so startPlatform
        // must have run first.
        if (PlatDataManager.getInstanse().getUserData() != null) {
            Lg.i("==========startBindPhone");
            Intent it = new Intent(mContext, summaryFragmentActivity.class);
            it.putExtra("isSingleBindPhone", true);
            context.startActivity(it);

        }
    }

    public void startPersionPage(Activity activity) {
        // Four conditions must all hold: a successful start, stored float items, stored config
        // infos and stored user data. Otherwise only a toast is shown.
        if (started && PlatDataManager.getInstanse().getFloatItemBeanArrayList() != null && PlatDataManager.getInstanse().getConfigInfos() != null && PlatDataManager.getInstanse().getUserData() != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mContext, PersonFragmentActivity.class);
            intent.putExtra("isSingleBindPhone", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            ToastUtils.toast(activity, "懸浮按鈕未打開");
        }

    }


    /**
     * Starts a new session clock by setting FIRST_TIME to now and TOTAL_TIME to 0. The old total
     * is only logged, in whole minutes: 150000 ms logs as 2.
     */
    private void timeStartStatictics(Context context) {
        Lg.i("=============platformStartStatictics(Context context)======");
        //该次会话已统计的时间
        long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        Lg.i("上次登录统计的时间：totalTime===>" + totalTime / 1000 / 60 + "分");
        //更新该次启动时间
        SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
        SPUtil.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0l);
    }


    /**
     * Keeps TOTAL_TIME and moves FIRST_TIME to now, so the time spent stopped is never added.
     */
    private void timeContinueStatistics(Context context) {
        Lg.i("=======platformRestartStatistics(Context context)============");
        //该次会话已统计的时间
        long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        Lg.i("=platformRestartStatistics(Context context)=====重新开始记录时的当前已有的统计时间：totalTime===>" + totalTime);
        //更新该次启动时间
        SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
        Lg.i("=platformRestartStatistics(Context context)=====重新开始记录的时间：firstTime===>" + System.currentTimeMillis());
    }

    /**
     * 保存该次登录的时间
     *
     * @param context
     */
    private void timeStopStatistics(Context context) {
        Lg.i("=============platformStopStatistics(Context context)======");
        //该次会话已统计的时间
        long totalTime = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        Lg.i("=platformStopStatistics()=====暂停时，停止记录时间之前的：totalTime===>" + totalTime);
        //获得此前会话记录的起始时间
        long firstTime = SPUtil.getSimpleLong(context, "platform.db", "FIRST_TIME");
        // A missing start time is treated as now, so this stop adds nothing.
        if (firstTime == 0) {
            firstTime = System.currentTimeMillis();
        }
        Lg.i("=platformStopStatistics()=====暂停时，获得此前保存的开始统计时间：firstTime===>" + firstTime);
        //保存本次会话总登录时长
        SPUtil.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", System.currentTimeMillis() - firstTime + totalTime);
        //保存本次暂停时的时间
        SPUtil.saveSimpleInfo(context, "platform.db", "FIRST_TIME", System.currentTimeMillis());
        long totalTimel = SPUtil.getSimpleLong(context, "platform.db", "TOTAL_TIME");
        Lg.i("=platformStopStatistics()=====暂停时，停止记录的时间：totalTimel===>" + totalTimel);
    }


    private void destoryFloatDialog() {
        // "知道了" keeps the window finished. The cancel button, and any other cancel of the dialog,
        // restart the window with mContext and bring the button back.
        new AlertDialog.Builder(mContext).setCancelable(true)
                .setMessage("點擊隱藏後，需要重啟遊戲方能再次開啟懸浮按鈕功能").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FloatingWindowManager.getInstance().windowManagerFinish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FloatingWindowManager.getInstance().windowManagerRestart(mContext);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                FloatingWindowManager.getInstance().windowManagerRestart(mContext);
            }
        }).show();
    }

    /**
     * 初始化
     */
    private void initImageLoader() {
        // The memory cache keeps one size per image. The disk cache holds up to 50 MB under MD5
        // file names. The newest tasks run first, on threads below normal priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }


    @SuppressLint("NewApi")
    private void addSetting(Context context) {
        if (!((Activity) context).getWindow().equals(null)) {
            if (isNeedAddSetting) {
                // Together these flags hide the status and navigation bars in sticky immersive
                // mode, with layout sized as if both were gone.
                int i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(i);
            }
        }
    }

    private void requestMemberInfo(Context context, HttpRequestCallback httpRequestCallback) {
        // The fetch is skipped when the stored user has both base and user info, its uid equals
        // the current platform user id, and its phone is non-empty. In that case the callback
        // receives null at once.
        if (PlatDataManager.getInstanse().getUserData() != null && PlatDataManager.getInstanse().getUserData().getBaseInfo() != null && PlatDataManager.getInstanse().getUserData().getUserInfo() != null && getPlatformData().getUserId().equals(PlatDataManager.getInstanse().getUserData().getUserInfo().getUid()) && SStringUtil.isNotEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getPhone())) {
            httpRequestCallback.cmdCallBack(null);
        } else {
            //用户信息请求
            MemberInfoRequest memberRequestBean = new MemberInfoRequest(context);
            memberRequestBean.setReqType(2);
            RequestProxy reqProxy = new RequestProxy(context);
            reqProxy.setRequestBean(memberRequestBean);

            // The loading dialog covers only the network path and is dismissed first in the
            // callback.
            final Dialog mDialog = PFDialogUtil.createLoadingDialog(context, "loading...");
            mDialog.show();
            reqProxy.execute(new HttpRequestCallback() {
                @Override
                public void cmdCallBack(ResponseProxy responProxy) {
                    mDialog.dismiss();
                    ResponseProxy response = responProxy.getResponse();
                    if (response != null) {
                        MemberInfoResponse memberResponse = (MemberInfoResponse) response.getBaseResponseBean();
                        UserData member = memberResponse.getData();
                        // Stored user data is replaced only on code "1000", but the caller's
                        // callback runs either way with the raw proxy.
                        if (member != null && member.getCode().equals("1000")) {
                            PlatDataManager.getInstanse().setUserData(member);
                        }
                    }
                    httpRequestCallback.cmdCallBack(responProxy);
                }
            });
        }
    }
}
