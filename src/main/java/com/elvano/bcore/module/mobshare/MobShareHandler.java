/*
 * Runs a share request through the OnekeyShare UI and reports each outcome to the share module's
 * listener as JSON with code and msg fields. mobShare stores the request and a fresh result
 * object, then either starts PermissionActivity for storage permission or calls dealShare at once;
 * the reply comes back through onActivityResult, which resumes dealShare only while
 * waitingPermission is set. dealShare turns the platform code into a platform, fills in the
 * content and attaches callback. For codes 2 to 6 a result is reported at once from client
 * availability, and callback skips those platforms so they are not reported twice.
 */
package com.elvano.bcore.module.mobshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobShareHandler {
    /**
     * Holds the name passed to setCallBack for codes 2 to 6; other codes leave the previous value
     * in place.
     */
    private String platformName;
    /**
     * The request from the latest mobShare; dealShare may read it only after the permission round
     * trip, so a second mobShare meanwhile replaces the first request.
     */
    private Map<String, Object> map;
    private OnModuleListener listener;
    /**
     * Made new by each mobShare and filled by callback or by dealShare's error path; put replaces
     * code and msg, so a report carries only the latest outcome.
     */
    private JSONObject callBackResult;
    /**
     * Set when PermissionActivity is started and cleared by the first share reply in
     * onActivityResult.
     */
    private boolean waitingPermission;
    private static class InstanceImpl {

        private static final MobShareHandler mInstance = new MobShareHandler();
    }

    public static final MobShareHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public void mobShare(Map<String, Object> map) {
        this.map = map;
        // Read once per share; every report calls it without a null check, so MobShareModule must
        // hold a listener before mobShare is called.
        listener = MobShareModule.getInstance().getModuleListener();
        callBackResult = new JSONObject();
        isShareNeedRequesetPermission();

    }



    // 点击分享后Callback
    PlatformActionListener callback = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // For the platforms setCallBack has already reported, the method returns before
            // reaching the listener; any other platform gets code 3 and the throwable's text.
            try {
                BCoreLog.d("platform====" + platform.getName() + "====="+throwable.toString());
                if ("Wechat".equals(platform.getName()) || "WechatMoments".equals(platform.getName())
                        || "WechatFavorite".equals(platform.getName()) || "QQ".equals(platform.getName())
                        || "QZone".equals(platform.getName())) {
                    return;
                }
                BCoreLog.d("分享错误，msg="+throwable.toString());
                callBackResult.put("code", MobShareConstants.ERROR);
                callBackResult.put("msg", throwable.toString());
            } catch (JSONException e1) {
                BCoreLog.d("platform====" + platform.getName() + "=====" + throwable.toString());
                BCoreLog.d(e1.toString());
            }
            // Reached also when put throws, in which case whatever callBackResult already held is
            // sent.
            listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, callBackResult.toString());

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            try {
                BCoreLog.d("platform====" + platform.getName());
                // Same skip list as onError, for the same reason; other platforms report code 1.
                if ("Wechat".equals(platform.getName()) || "WechatMoments".equals(platform.getName())
                        || "WechatFavorite".equals(platform.getName()) || "QQ".equals(platform.getName())
                        || "QZone".equals(platform.getName())) {
                    return;
                }
                BCoreLog.d("分享成功");
                callBackResult.put("code", MobShareConstants.SUCCESS);
                callBackResult.put("msg", "分享成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, callBackResult.toString());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            try {
                BCoreLog.d("platform====" + platform.getName());
                // Same skip list again; other platforms report code 2.
                if ("Wechat".equals(platform.getName()) || "WechatMoments".equals(platform.getName())
                        || "WechatFavorite".equals(platform.getName()) || "QQ".equals(platform.getName())
                        || "QZone".equals(platform.getName())) {
                    return;
                }
                BCoreLog.d("分享取消");
                callBackResult.put("code", MobShareConstants.CANCLE);
                callBackResult.put("msg", "分享取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, callBackResult.toString());

        }
    };

    public void setCallBack(String platformName){
        // 根据客户端是否可用直接回调结果
        boolean isClientValid = ShareSDK.getPlatform(platformName).isClientValid();
        // The report depends only on whether the client app is usable, not on the share itself:
        // code 1 when valid, code 3 with an install-or-upgrade message otherwise, and it is sent
        // before the share UI is shown.
        BCoreLog.d("isClientValid====" + isClientValid);
        JSONObject object = new JSONObject();
        try {
            if (isClientValid) {
                object.put("code", MobShareConstants.SUCCESS);
                object.put("msg", "分享成功");
                listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, object.toString());
            }else{
                object.put("code", MobShareConstants.ERROR);
                object.put("msg", "目前您的客户端版本过低或未安装，需要升级或安装才能使用");
                listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BCoreLog.d("JSONException====" + e.toString());
        }
    }

    /**
     * 分享是否需要获取读取sd卡权限
     */
    public void isShareNeedRequesetPermission() {
        // Below API 23 storage permission is granted at install, so the share starts straight
        // away; from API 23 on it is checked at run time and, if missing, requested through
        // PermissionActivity.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            int check = MobShareModule.getInstance().getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            boolean havePermission = (check == PackageManager.PERMISSION_GRANTED);
            if (!havePermission) {
                Intent intent = new Intent();
                intent.setClass(MobShareModule.getInstance().getActivity(), PermissionActivity.class);
                // The request code onActivityResult matches; the same value is passed as an extra
                // for PermissionActivity.
                intent.putExtra(PermissionConstant.REQUEST, PermissionConstant.REQUEST_CODE_SHARE);
                // Set before the activity starts; mobShare then returns with nothing reported, and
                // the share only runs once onActivityResult sees the reply.
                waitingPermission = true;
                MobShareModule.getInstance().getActivity().startActivityForResult(intent, PermissionConstant.REQUEST_CODE_SHARE);
            }
            else{
                dealShare();
            }
        }
        else{
            dealShare();
        }
    }

    /**
     * 分享模块 权限回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the share request code is handled; any other code is ignored.
        switch(requestCode){
            case PermissionConstant.REQUEST_CODE_SHARE:
                // This is also H5SDK's share permission, so only a share of this handler's own
                // that waits for it goes on.
                if (!waitingPermission) {
                    break;
                }
                // Cleared before the result is checked, so a malformed reply also ends the wait
                // and a later duplicate reply is ignored.
                waitingPermission = false;
                // The share goes on only when resultCode equals the request code and data is
                // present; a refused permission is only logged and the share still runs, while any
                // other reply ends with no share and no listener report.
                if(resultCode==requestCode && data!=null){
                    //正常回调
                    if(data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) != PermissionConstant.RESULT_SUCCESS){
                        //没有权限
                        BCoreLog.d("用户拒绝存储权限授权，仍可以分享，可能会导致图片分享不出去");
                    }
                    dealShare();
                }else{
                    //未正常回调
                    BCoreLog.d("权限申请异常，缺少sd卡权限");
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void dealShare() {
        BCoreLog.d("enter map:" + map);
        try {
            OnekeyShare oks = new OnekeyShare();
            // Every value goes through StringUtil.toString; title and content are set on the share
            // even when empty, while titleUrl, images and url are set only when non-empty.
            String platform = StringUtil.toString(map.get(MobShareConstants.PLATFORM));//分享的平台
            String title = StringUtil.toString(map.get(MobShareConstants.TITLE));//分享的标题
            String titleUrl = StringUtil.toString(map.get(MobShareConstants.TITLE_URL));//分享标题的url
            String content = StringUtil.toString(map.get(MobShareConstants.CONTENT));//分享内容
            String images = StringUtil.toString(map.get(MobShareConstants.IMAGES));//分享的图片本地地址或网络地址
            String url = StringUtil.toString(map.get(MobShareConstants.URL));//分享的url

            BCoreLog.d("platform=" + platform + ";title=" + title + ";titleUrl=" + titleUrl + ";content=" + content + "--images=" + images
                    + "--url=" + url);
            if (TextUtils.isEmpty(title)) {//若无标题
                BCoreLog.d("分享标题为空");
            }
            // Codes 1 to 13 each choose a platform, and an empty or unknown code leaves it unset;
            // codes 2 to 6 also record platformName and report through setCallBack before the UI
            // opens, while for the others the result comes from callback.
            if (!TextUtils.isEmpty(platform)) {
                switch (platform) {
                    case "1":
                        oks.setPlatform("SinaWeibo");
                        break;
                    case "2":// 调用微信
                        platformName = "Wechat";
                        oks.setPlatform("Wechat");
                        setCallBack(platformName);
                        break;
                    case "3":
                        platformName = "WechatMoments";
                        oks.setPlatform("WechatMoments");
                        setCallBack(platformName);
                        break;
                    case "4":
                        platformName = "WechatFavorite";
                        oks.setPlatform("WechatFavorite");
                        setCallBack(platformName);
                        break;
                    case "5":
                        platformName = "QQ";
                        oks.setPlatform("QQ");
                        setCallBack(platformName);
                        break;
                    case "6":
                        platformName = "QZone";
                        oks.setPlatform("QZone");
                        setCallBack(platformName);
                        break;
                    case "7":
                        oks.setPlatform("Facebook");
                        break;
                    case "8":
                        oks.setPlatform("Instagram");
                        break;
                    case "9":
                        oks.setPlatform("KakaoTalk");
                        break;
                    case "10":
                        oks.setPlatform("KakaoStory");
                        break;
                    case "11":
                        oks.setPlatform("Line");
                        break;
                    case "12":
                        oks.setPlatform("Twitter");
                        break;
                    case "13":
                        oks.setPlatform("VKontakte");
                        break;

                }
            }
            oks.disableSSOWhenAuthorize();

            // 标题 Title名称title
            oks.setTitle(title);
            // text 是分享文本
            oks.setText(content);

            if (TextUtils.isEmpty(titleUrl)) {// 若无titleurl
                BCoreLog.d("titleurl为空");

            } else {
                oks.setTitleUrl(titleUrl);
            }

            if (!TextUtils.isEmpty(images)) {
                // A value starting with "http", which also covers "https", is shared as an image
                // URL; anything else is treated as a local file path.
                if (images.startsWith("http")) {
                    oks.setImageUrl(images);
                } else {
                    oks.setImagePath(images);
                }

            } else {
                BCoreLog.d("分享图片地址为空");

            }
            if (!TextUtils.isEmpty(url)) {
                oks.setUrl(url);

            } else {
                BCoreLog.d("分享url为空");

            }
            // 无分享内容时按图片类型分享
            if (TextUtils.isEmpty(content)) {// 若无分享内容
                BCoreLog.d("分享内容为空");
                // Attached only when content is empty, so shares with text keep their default
                // share type.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        BCoreLog.d("平台=====" + platform.getName());
                        // With no text, the image share type is forced so the platform sends the
                        // image alone.
                        paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    }

                });
            }
            // 启动分享GUI
            oks.setCallback(callback);
            // show uses MobShareModule's current activity; results for platforms outside the skip
            // list then arrive on callback.
            oks.show(MobShareModule.getInstance().getActivity());

        } catch (Exception e) {
            // Any exception while building the share, for example a NullPointerException when
            // mobShare got a null map, is reported as code 3 with the exception text; for codes 2
            // to 6 setCallBack may already have sent a report.
            BCoreLog.d("参数错误:" + e.getStackTrace());
            BCoreLog.d("参数异常:" + e.toString());
            try {
                callBackResult.put("code", MobShareConstants.ERROR);
                callBackResult.put("msg","参数错误:"+ e.toString());
                listener.onModule(MobShareConstants.MODULE_NAME, MobShareConstants.FUNC_MOBSHARE, callBackResult.toString());
            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }
    }
    private boolean hasRequestMethod() {

        try {
            Method m=null;

            Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
            if(activityCompat!=null){
                m= activityCompat.getMethod("requestPermissions", Activity.class,String[].class, int.class);
                if (m != null) {
                    return true;
                }
            }
        }
        catch (ClassNotFoundException e){
            BCoreLog.d("|hasRequestMethod,没找到这个类");
            return false;
        }
        catch(NoSuchMethodException s){
            BCoreLog.d("|hasRequestMethod,没找到这个方法");
            return false;
        }
        return false;
    }
}
