/*
 * Acts as the one entry point of an analytics library. init hands an application context and the
 * isForeign flag to the DataHandler store and the ReportHandler reporter, and it listens for
 * battery broadcasts. Each reporting method checks its arguments, fills an InternalInfo and passes
 * it to DataHandler.save. The store and reporter get their context only through init. The timer
 * methods, the device-info getters and the log switch pass straight through to ReportHandler,
 * DeviceInfo and AnalysisLog.
 */
package com.elvano.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elvano.analysis.internal.BatteryReceiver;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.internal.DeviceInfo;
import com.elvano.analysis.internal.InternalInfo;
import com.elvano.analysis.internal.ReportHandler;
import com.elvano.analysis.internal.Tools;
import com.elvano.analysis.internal.ToolsShaoSan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class AnalysisSDK
{

    /**
     * Holds the simple class name, "AnalysisSDK", as the log tag for every message from this
     * class.
     */
    private final String TAG = AnalysisSDK.class.getSimpleName();
    /**
     * Remembers the application context that the battery receiver was registered on, so init can
     * compare against it.
     */
    private Context mBatteryContext;

    /**
     * The instance is built when this holder class is first loaded, which is the first getInstance
     * call. The JVM's class initialisation makes that happen exactly once, even with several
     * threads.
     */
    private static class InstanceImpl
    {
        private static final AnalysisSDK mInstance = new AnalysisSDK();
    }

    /**
     * Private so that getInstance is the only way to reach the object.
     */
    private AnalysisSDK()
    {

    }

    public static AnalysisSDK getInstance()
    {
        return InstanceImpl.mInstance;
    }

    /**
     * Same as init(context, false).
     */
    public void init(Context context)
    {
        init(context, false);
    }

    /**
     * Overwritten by each init that gets past the null checks. A call that returns early keeps the
     * earlier value, false by default.
     */
    public boolean isForeign = false;

    public void init(Context context, boolean isForeign)
    {

        // init系统参数
        AnalysisLog.i(TAG, "init");
        // Both null checks return before any state changes, so a failed init leaves the handlers
        // and the receiver untouched.
        if (context == null)
        {
            AnalysisLog.w(TAG, "init context is null, failed");
            return;
        }

        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null)
        {
            AnalysisLog.w(TAG, "init ApplicationContext is null, failed");
            return;
        }

        this.isForeign = isForeign;
        AnalysisLog.d("result", "初始化数据存储");
        DataHandler.getInstance().init(applicationContext, isForeign);


        AnalysisLog.d("result", "初始化数据上报");
        ReportHandler.getInstance().start(applicationContext, isForeign);


        // 动态注册电量广播
        AnalysisLog.d("result", "动态注册电量广播");
        // The receiver is registered once per application context, so it is not tied to the
        // caller's Activity lifecycle and a later init does not add another.
        if (mBatteryContext != applicationContext) {
            mBatteryContext = applicationContext;
            applicationContext.registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        AnalysisLog.d("result", "*********************************");
        AnalysisLog.d("result", "*         anlysis 2.1.3         *");
        AnalysisLog.d("result", "*                               *");
        AnalysisLog.d("result", "*********************************");
    }

    /**
     * The platform string goes unchanged to ReportHandler. Stop, pause and resume below act on the
     * timer of that same ReportHandler singleton.
     */
    public void startTimerReport(String platform)
    {
        ReportHandler.getInstance().startTimeReport(platform);
    }

    public void stopTimerReport()
    {
        ReportHandler.getInstance().stopTimer();
    }

    public void pauseTimerReport()
    {
        ReportHandler.getInstance().pauseTimer();
    }

    public void resumeTimerReport()
    {
        ReportHandler.getInstance().reStartTimeReport();
    }

    /**
     * A null or empty label or id rejects the event with false and nothing is stored. The other
     * three fields are optional. It returns true once the record is handed to DataHandler.save,
     * whatever save then does with it.
     */
    public boolean reportEvent(String eventId, String eventLabel, String description, String stack, String extra)
    {
        AnalysisLog.i(TAG, "reportEvent");
        AnalysisLog.v(TAG, "eventLabel=" + eventLabel + "\neventId=" + eventId + "\ndesc=" + description
                + "\nstack=" + stack + "\nextend=" + extra);
        if (TextUtils.isEmpty(eventLabel))
        {
            AnalysisLog.w(TAG, "eventLabel is empty, report failed");
            return false;
        }

        if (TextUtils.isEmpty(eventId))
        {
            AnalysisLog.w(TAG, "eventId is empty, report failed");
            return false;
        }

        // Nulls become empty strings so that the stored record holds no null text fields. For
        // example, description=null is saved as "".
        if (description == null)
        {
            description = "";
        }
        if (stack == null)
        {
            stack = "";
        }
        if (extra == null)
        {
            extra = "";
        }

        InternalInfo internalInfo = new InternalInfo();
        internalInfo.setEventLabel(eventLabel);
        internalInfo.setEventId(eventId);
        internalInfo.setDescription(description);
        internalInfo.setStack(stack);
        internalInfo.setExtra(extra);

        DataHandler.getInstance().save(internalInfo);
        return true;
    }

    /**
     * A short form with the same label and id rules, where description and stack are always stored
     * as "".
     */
    public boolean reportEvent(String eventId, String eventLabel, String extra)
    {
        AnalysisLog.i(TAG, "reportEvent");
        AnalysisLog.v(TAG, "eventLabel=" + eventLabel + "\neventId=" + eventId + "\nextend=" + extra);
        if (TextUtils.isEmpty(eventLabel))
        {
            AnalysisLog.w(TAG, "eventLabel is empty, report failed");
            return false;
        }

        // extra is normalised before the id check. Either order gives the same result, since a
        // rejected event stores nothing.
        if (extra == null)
        {
            extra = "";
        }

        if (TextUtils.isEmpty(eventId))
        {
            AnalysisLog.w(TAG, "eventId is empty, report failed");
            return false;
        }

        InternalInfo internalInfo = new InternalInfo();
        internalInfo.setEventLabel(eventLabel);
        internalInfo.setEventId(eventId);
        internalInfo.setExtra(extra);
        internalInfo.setDescription("");
        internalInfo.setStack("");
        DataHandler.getInstance().save(internalInfo);
        return true;
    }

    /**
     * Failures are only logged because this method returns nothing. context must be non-null: it
     * is dereferenced for the country code and passed to the device helpers. The map must carry
     * non-empty "game_id" and "eventname" entries.
     */
    public void reportCustomData(Context context, String eventId, String eventLabel, String description, String stack,
            Map<String, String> extraMap)
    {
        AnalysisLog.i(TAG, "reportCustomData");
        AnalysisLog.v(TAG, "eventLabel=" + eventLabel + "\neventId=" + eventId + "\ndesc=" + description + "\nstack="
                + stack);
        if (TextUtils.isEmpty(eventLabel))
        {
            AnalysisLog.w(TAG, "eventLabel is empty, report failed");
            return;
        }

        if (TextUtils.isEmpty(eventId))
        {
            AnalysisLog.w(TAG, "eventId is empty, report failed");
            return;
        }

        if (description == null)
        {
            description = "";
        }

        if (stack == null)
        {
            stack = "";
        }

        if (extraMap == null)
        {
            AnalysisLog.w(TAG, "extra is null, report failed");
            return;
        }

        String gameId = extraMap.get("game_id");

        if (TextUtils.isEmpty(gameId))
        {
            AnalysisLog.w(TAG, "gameId is null, report failed");
            return;
        }

        String eventName = extraMap.get("eventname");

        if (TextUtils.isEmpty(eventName))
        {
            AnalysisLog.w(TAG, "eventName is null, report failed");
            return;
        }

        Date dt = new Date();

        // A new formatter is built on each call and uses the default locale and time zone.
        // eventTime is whole seconds since the epoch, so 12345678 ms gives "12345".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String eventDateTime = simpleDateFormat.format(dt);

        String eventTime = String.valueOf(System.currentTimeMillis() / 1000);
        // Passing false asks for the standard-time short name even while daylight saving is in
        // effect.
        String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);

        String deviceId = ToolsShaoSan.getDeviceId(context);
        String brand = Tools.getBrand();
        String rooted = Tools.isRootSystem() ? "1" : "0";
        String netType = Tools.getNetworkType(context);
        String netProvider = Tools.getNetOperator(context);
        String reserveCol1 = Tools.getAndroidVerion();
        String reserveCol2 = Tools.getPackageName(context);
        String reserveCol3 = Tools.getVersionName(context);
        String reserveCol4 = Tools.getBrand();
        String reserveCol5 = Tools.getFactory();
        String reserveCol6 = Tools.getLanguage();
        String extInfo6 = Tools.getPhoneNumber(context);
        String extInfo7 = Tools.getResolution(context);
        String extInfo8 = Tools.isNotificationEnabled(context) ? "1" : "0";
        String extInfo9 = Tools.getMemTotalSize(context);
        String extInfo10 = Tools.getMemAvailableSize(context);
        String extInfo11 = Tools.getRomTotalSize(context);
        String extInfo12 = Tools.getRomAvailableSize(context);
        String extInfo13 = Tools.getBattery();
        String extInfo15 = Tools.isVpnUsed() ? "1" : "0";
        String extInfo16 = extraMap.get("client_ip");
        // client_ip is the only map field turned from absent or empty into "". channel_id below
        // falls back to "0" instead.
        if (TextUtils.isEmpty(extInfo16))
        {
            extInfo16 = "";
        }
        String extInfo2 = context.getResources().getConfiguration().locale.getCountry();
        String channelId = extraMap.get("channel_id");

        // The 55 positions, 0 to 54, define the field order of the output line. Brand, version
        // name and package name each appear twice (6/13, 12/28, 11/29). Optional map keys that are
        // missing stay null in the array.
        String[] argument = { eventName, // 0_事件ID
                gameId, // 1_平台（用当前游戏ID）
                eventDateTime, // 2_事件时间
                eventTime, // 3_用户时间戳
                timeZone, // 4_事件发生时区
                deviceId, // 5_设备ID
                brand, // 6_brand
                rooted, // 7_是否root
                netType, // 8_网络类型
                netProvider, // 9_运营商
                reserveCol1, // 10_系统版本
                reserveCol2, // 11_packagename
                reserveCol3, // 12_ver
                reserveCol4, // 13_brand
                reserveCol5, // 14_手机厂商
                extInfo6, // 15_手机号
                extInfo7, // 16_分辨率
                extInfo8, // 17_消息提示
                extInfo9, // 18_MemTotalSize
                extInfo10, // 19_MemAvailableSize
                extInfo11, // 20_romTotalSize
                extInfo12, // 21_romAvailableSize
                extInfo13, // 22_battery
                extInfo15, // 23_vpn使用
                extInfo16, // 24_client-ip
                extInfo2, // 25_国家
                reserveCol6, // 26_语言
                TextUtils.isEmpty(channelId) ? "0" : channelId, // 27_渠道id
                reserveCol3, // 28_version
                reserveCol2, // 29_app Package
                extraMap.get("opid"), // 30_operate id
                extraMap.get("opgameid"), // 31_operate game id
                extraMap.get("server_id"), // 32_server id
                extraMap.get("server_type"), // 33_server type
                extraMap.get("account"), // 34_account
                extraMap.get("account_register_time"), // 35_account register time
                extraMap.get("account_first_ingame_time"), // 36_first in game time
                extraMap.get("role_id"), // 37_role id
                extraMap.get("role_name"), // 38_role name
                extraMap.get("level"), // 39_level
                extraMap.get("vip_level"), // 40_vip level
                extraMap.get("role_register_time"), // 41_role register time
                extraMap.get("role_power"), // 42_role power
                extraMap.get("role_union_id"), // 43_union id
                extraMap.get("role_paid"), // 44_role paid
                extraMap.get("role_type"), // 45_role type
                extraMap.get("ad_user"), // 46_ad user
                extraMap.get("extra_event_id"), // 47_extra event id
                extraMap.get("loading_step"), // 48_loadingStep
                extraMap.get("is_key_loading_step"), // 49_isKeyLoadingStep
                extraMap.get("extra_1"), // 50_Extra 1
                extraMap.get("extra_2"), // 51_Extra 2
                extraMap.get("extra_3"), // 52_Extra 3
                extraMap.get("extra_4"), // 53_Extra 4
                extraMap.get("extra_5") // 54_Extra 5
        };


        // 格式：plat_<gameId>_<eventName>\t<字段1>|<字段2>|...
        StringBuilder stringBuilder = new StringBuilder();
        // The output line is a header, a tab, then the fields. For example, gameId "7" and
        // eventName "login" start the line "plat_7_login\tlogin|7|" and continue with the date
        // time and the other fields.
        stringBuilder.append(String.format("plat_%s_%s", gameId, eventName));
        stringBuilder.append('\t');


        // A '|' goes before every field except the first, so 55 fields give 54 separators.
        // StringBuilder.append writes a null element as the text "null".
        for (int i = 0; i < argument.length; i++)
        {
            if (i > 0)
            {
                stringBuilder.append('|');
            }
            stringBuilder.append(argument[i]);
        }


        // Label, id, description and stack are stored as given after normalising. The built line
        // takes the extra slot, so the map data survives only inside that line.
        InternalInfo internalInfo = new InternalInfo();
        internalInfo.setEventLabel(eventLabel);
        internalInfo.setEventId(eventId);
        internalInfo.setDescription(description);
        internalInfo.setStack(stack);
        internalInfo.setExtra(stringBuilder.toString());
        DataHandler.getInstance().save(internalInfo);
    }

    public String getDeviceInfo(Context context)
    {
        // Both getters return whatever JSON string DeviceInfo builds for the given context. The
        // second one uses its alternative toJson2 layout.
        return DeviceInfo.getInstance().toJson(context);
    }

    public String getDeviceInfo2(Context context)
    {
        return DeviceInfo.getInstance().toJson2(context);
    }

    /**
     * Only logs and returns true. It takes no argument and changes no interval.
     */
    public boolean setLogSendInterval()
    {
        AnalysisLog.i(TAG, "setLogSendInterval");

        return true;
    }

    public boolean setLogEnabled(boolean enable)
    {
        AnalysisLog.i(TAG, "setLogEnabled");
        // Writes the static AnalysisLog.allowLog field, so the switch applies to every class that
        // logs through AnalysisLog.
        AnalysisLog.allowLog = enable;
        return true;
    }

    public String getVersion()
    {
        // This is the same version text that init prints in its log banner.
        return "2.1.3";
    }
}
