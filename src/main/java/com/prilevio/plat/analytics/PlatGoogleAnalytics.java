/*
 * Pairs the strings used as event categories and actions for the platform's screens with one
 * helper per category. Each helper takes a label from the caller, such as one of the action
 * constants declared beside its category, and passes the category constant plus that label to the
 * two-argument googleTrackerEvent.
 */
package com.prilevio.plat.analytics;

import android.content.Context;

/**
 * Description：监控统计
 */
public class PlatGoogleAnalytics {
    /**
     * Set by both constructors; BaseFragment builds this object with the application context.
     */
    private Context context;
    private String trackerId;

    public PlatGoogleAnalytics(Context context, String trackerId) {
        this.context=context;
    }

    public PlatGoogleAnalytics(Context context) {
        this.context=context;
    }

    private static final String EVENT = "平台内嵌V3";
    public void googleTrackerEvent(String category, String action, String label) {
    }
    /**
     * 分类-我
     */
    public void googleTrackerEvent_ME(String label) {
        // The category constant goes into the first (action) slot of the two-argument overload,
        // and every category helper below works the same way. For example,
        // googleTrackerEvent_SHOP(SHOP_REDEEM) forwards ("商城", "優惠兌換").
        googleTrackerEvent(ME_ACTION,label);
    }

    public void googleTrackerEvent(String action, String label) {

    }
    /**
     * 分类-我
     */
    public static final String ME_ACTION= "我";
    /**
     * 动作-我-签到
     */
    public static final String ME_ACTION_CHECKIN = "簽到";
    /**
     * 动作-我-绑定手机
     */
    public static final String ME_ACTION_BINDPHONE = "綁定手機";
    /**
     * 动作-我-绑定邮箱
     */
    public static final String ME_ACTION_BINDEMAIL = "綁定郵箱";

    /**
     * 分类-礼包中心
     */
    public static final String GIT_CENTER = "禮包中心";
    /**
     * 动作-礼包中心-领取
     */
    public static final String GIT_CENTER_RECEIVE = "領取";

    /**
     * A typical call passes GIT_CENTER_RECEIVE, which forwards (GIT_CENTER, GIT_CENTER_RECEIVE).
     */
    public void googleTrackerEvent_GIT_CENTER(String label) {

        googleTrackerEvent(GIT_CENTER,label);

    }
    /**
     * 分类-序列中心
     */
    public static final String SERIALNUMBER_CENTER = "序列中心";
    /**
     *  动作-序列中心-复制
     */
    public static final String SERIALNUMBER_CENTER_COPY = "複製";
    public void googleTrackerEvent_SERIALNUMBER_CENTER(String label) {
        googleTrackerEvent(SERIALNUMBER_CENTER,label);
    }

    /**
     * 分类-商城
     */
    public static final String SHOP= "商城";
    /**
     * 动作-商城-限时兑换
     */
    public static final String SHOP_LIMITEDTIMEEXCHANGE= "限時兌換";

    /**
     * 动作-商城-优惠兑换
     */
    public static final String SHOP_REDEEM= "優惠兌換";




    public void googleTrackerEvent_SHOP(String label) {
        googleTrackerEvent(SHOP,label);
    }
    /**
     * 分类-常见问题
     */
    public static final String COMMON_PROBLEM= "常見問題";
    /**
     * 动作-常见问题-账号相关
     */
    public static final String COMMON_PROBLEM_ACCOUNTRELATE= "賬號相關";
    /**
     *  动作-常见问题-储值相关
     */
    public static final String COMMON_PROBLEM_PAYRELATE= "儲值相關";
    /**
     * 动作-常见问题-游戏策略
     */
    public static final String COMMON_PROBLEM_GAMESTRATEGY= "遊戲策略";
    /**
     * The label is passed through unchanged, whether it is one of the three COMMON_PROBLEM_*
     * constants or any other string.
     */
    public void googleTrackerEvent_COMMON_PROBLEM(String label) {
        googleTrackerEvent(COMMON_PROBLEM,label);
    }
    /**
     * 分类-我要提问
     */
    public static final String ASK_QUESTION= "我要提問";
    /**
     * 动作-我要提问-电话联系客服
     */
    public static final String ASK_QUESTION_PHONE_CONTACT= "電話聯繫客服";
    public void googleTrackerEvent_ASK_QUESTION(String label) {
        googleTrackerEvent(ASK_QUESTION,label);
    }
    /**
     * 分类-回复列表
     */
    public static final String REPLY_LIST= "回復列表";
    /**
     * 动作-回复列表-最新回复
     */
    public static final String REPLY_LIST_NEW="最新回復";
    /**
     *  动作-回复列表-历史问题
     */
    public static final String REPLY_LIST_OLD="歷史問題";
    public void googleTrackerEvent_REPLY_LIST(String label) {
        googleTrackerEvent(REPLY_LIST,label);
    }
    /**
     * 分类-资讯与活动
     */
    public static final String SUMMARY= "資訊與活動";
    /**
     * SUMMARY has no action constants of its own, so the label comes wholly from the caller.
     */
    public void googleTrackerEvent_SUMMARY(String label) {
        googleTrackerEvent(SUMMARY,label);
    }

}
