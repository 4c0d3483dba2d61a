/*
 * Keeps one shared entry point that opens a web page in a DialogView for the host game and passes
 * the host's later events into that dialog. open() checks the activity, user-info map and URL,
 * blocks repeat opens through clickTime, starts the share library once by reflection, then builds
 * and shows a new DialogView. The callback registration methods store listeners in fields and
 * record whether each one is present in Config flags. Order ids, protocol results, activity
 * results, resume, pause and close are passed to the dialog only while Config.isMainViewShowing is
 * true, so they do nothing until open() has shown a view.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import com.elvano.bcore.module.mobshare.PermissionConstant;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class H5SDK {
    /**
     * Replaced by each accepted open() call and used by every forwarding method; it is null before
     * the first open, and the Config.isMainViewShowing checks, not null checks, keep the
     * forwarding methods from using it then.
     */
    protected DialogView view;
    public int  clickTime= 0;//判断打开链接的点击次数，防止重复点击
    private String tag="H5SDK";
    /**
     * The three listener fields are set only by their registration methods; registering null
     * clears the Config flag but leaves the previously stored listener in place.
     */
    protected H5SDKPayCallBack h5SDKPayCallBack;//支付的回调
    protected H5SDKProtocolCallBack h5SDKProtocolCallBack;//通用协议的回调
    protected CloseListener closeListener;//web页面关闭监听
    /**
     * The nested holder class is initialised on the first call, and Java runs class initialisation
     * only once, so every caller gets the same H5SDK object.
     */
    public static H5SDK getInstance() {
        return Instance.instance;
    }


    public void open(Map<String, String> userinfo, String url, Activity activity){
        // Returning here leaves clickTime unchanged, so a call with a missing activity or map does
        // not block a later valid open.
        if (activity==null || userinfo==null){
            H5SDKLog.d(tag+"："+"open|activity,userInfo其中有一个为空");
            return;
        }else {
            if (TextUtils.isEmpty(url)){
                Toast.makeText(activity, "链接不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!url.startsWith("http")){
                Toast.makeText(activity, "链接没有以http开头", Toast.LENGTH_SHORT).show();
                return;
            }
            // The counter goes up before the dialog opens, so every call after the first valid one
            // returns here until the closing DialogView sets it back to 0.
            clickTime++;
            // Example: the first valid call raises clickTime from 0 to 1 and goes on; a second
            // call raises it to 2 and returns, and each further blocked call keeps raising it.
            if (clickTime>1){
                return;
            }
            // ticket and mobAppSecret are logged as "***" whenever they hold text; their real
            // value is printed only when it is null or empty.
            H5SDKLog.d(tag+"："+"open|打开链接传递的参数为" +
                    ",ticket:"+(TextUtils.isEmpty(userinfo.get("ticket")) ? userinfo.get("ticket") : "***") +
                    ",gameId:"+userinfo.get("gameId") +
                    ",opId:"+userinfo.get("opId") +
                    ",vipGrade:"+userinfo.get("vipGrade") +
                    ",serverId:"+userinfo.get("serverId") +
                    ",serverName:"+userinfo.get("serverName") +
                    ",roleId:"+userinfo.get("roleId") +
                    ",roleName:"+userinfo.get("roleName") +
                    ",level:"+userinfo.get("level") +
                    ",extend:"+userinfo.get("extend") +
                    ",closeNotch:"+userinfo.get("closeNotch") +
                    ",mobAppKey:"+userinfo.get("mobAppKey") +
                    ",mobAppSecret:"+(TextUtils.isEmpty(userinfo.get("mobAppSecret")) ? userinfo.get("mobAppSecret") : "***") +
                    ",url:" +url
            );
            // Runs before the dialog is built so the share library is started before the page can
            // share; after one success Config.isShareSDKInit makes later opens skip it.
            initShareSDK(activity,userinfo.get("mobAppKey"),userinfo.get("mobAppSecret"));
            view = new DialogView(userinfo,url,activity);
            view.show();
        }
    }

    /**
     * 回调注册监听
     * @param h5SDKPayCallBack
     */
    public void payProtocol(H5SDKPayCallBack h5SDKPayCallBack) {
        // A null callback turns Config.isPayCallBackAvail off without dropping the stored
        // callback.
        if (h5SDKPayCallBack !=null){
            this.h5SDKPayCallBack =h5SDKPayCallBack;
            Config.isPayCallBackAvail=true;
        }else {
            Config.isPayCallBackAvail=false;
        }
    }


    /**
     * 获取订单id成功
     * @param orderID
     */
    public void getOrderIdSuccess(String orderID) {
        // An order id that arrives when no dialog is showing is dropped, not queued.
        if (!Config.isMainViewShowing){
            return;
        }
        view.getOrderIdSuccess(orderID);
    }


    /**
     * 注册通用协议回调
     * @param h5SDKProtocolCallBack
     */
    public void commonProtocol(H5SDKProtocolCallBack h5SDKProtocolCallBack) {
        // Same pattern as payProtocol, using Config.isProtocolCallBackAvail.
        if (h5SDKProtocolCallBack !=null){
            this.h5SDKProtocolCallBack =h5SDKProtocolCallBack;
            Config.isProtocolCallBackAvail=true;
        }else {
            Config.isProtocolCallBackAvail=false;
        }
    }

    /**
     * 通用协议回调接口
     */
    public void commonProtocolCallback(String result) {
        // The host's protocol result is passed to the dialog only while it is showing; otherwise
        // it is discarded.
        if (!Config.isMainViewShowing){
            return;
        }
        view.commonProtocolCallback(result);

    }

    /**
     * 回调注册监听
     * @param closeListener
     */
    public void viewCloseListener(CloseListener closeListener) {
        // Same pattern as the other registrations, using Config.isCloseListenerAvail.
        if (closeListener!=null){
            this.closeListener = closeListener;
            Config.isCloseListenerAvail=true;
        }else {
            Config.isCloseListenerAvail=false;
        }
    }

    /**
     * Must be called from the host activity's onActivityResult; request codes other than the ones
     * listed here are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Config.isMainViewShowing){
            return;
        }
        H5SDKLog.d(tag+":onActivityResult|requestCode:" + requestCode + ",resultCode:" + resultCode);
        // 权限请求的结果码与请求码相同，data中RESULT为11表示已授权
        switch (requestCode) {
            // This request code goes to the dialog with the raw result code and data, with no
            // permission check here.
            case 1431:
                view.onActivityResult(requestCode, resultCode, data);
                break;
            case PermissionConstant.REQUEST_CODE_CROP_IMAGE:
                // A mismatched result code or missing data is treated as a denied permission, so
                // the crop step is skipped.
                if (resultCode != PermissionConstant.REQUEST_CODE_CROP_IMAGE || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) == PermissionConstant.RESULT_SUCCESS) {
                    view.dealCropImage();
                } else {
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PermissionConstant.REQUEST_CODE_PICK:
                // 从相册获得权限
                if (resultCode != PermissionConstant.REQUEST_CODE_PICK || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) == PermissionConstant.RESULT_SUCCESS) {
                    view.dealPickImage();
                } else {
                    Toast.makeText(view.getContext(), "缺少SD卡权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PermissionConstant.REQUEST_CODE_CAMERA://拍摄
                if (resultCode != PermissionConstant.REQUEST_CODE_CAMERA || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有SD卡权限");
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) == PermissionConstant.RESULT_SUCCESS) {
                    view.dealCamera();
                } else {
                    Toast.makeText(view.getContext(), "缺少SD卡或者相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // Sharing goes ahead on all three paths; the permission result only decides whether a
            // warning toast is shown first.
            case PermissionConstant.REQUEST_CODE_SHARE://分享权限
                if (resultCode != PermissionConstant.REQUEST_CODE_SHARE || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有分享权限");
                    Toast.makeText(view.getContext(), "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                    view.dealShare();
                    return;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) == PermissionConstant.RESULT_SUCCESS) {
                    view.dealShare();
                } else {
                    Toast.makeText(view.getContext(), "缺少SD卡权限，微信分享会失败", Toast.LENGTH_SHORT).show();
                    view.dealShare();
                }
                break;
            // No view call follows a grant here; the toast asks the user to tap again so recording
            // starts on a new request.
            case PermissionConstant.REQUEST_CODE_RECORD_AUDIO://录音
                if (resultCode != PermissionConstant.REQUEST_CODE_RECORD_AUDIO || data == null) {
                    H5SDKLog.d(tag+":onActivityResult|请求权限返回的值不对或者data为null，当做没有录音权限");
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getIntExtra(PermissionConstant.RESULT, PermissionConstant.RESULT_FAILED) == PermissionConstant.RESULT_SUCCESS) {
                    Toast.makeText(view.getContext(), "再次点击开始录音", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(view.getContext(), "缺少录音权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the host activity's resume to the dialog only while it is showing.
     */
    public void onResume() {
        if (!Config.isMainViewShowing){
            return;
        }
        H5SDKLog.d(tag+"|onResume");
        view.onResume();
    }

    /**
     * Passes the host activity's pause to the dialog only while it is showing.
     */
    public void onPause() {
        if (!Config.isMainViewShowing){
            return;
        }
        H5SDKLog.d(tag+"|onPause");
        view.onPause();
    }

    /**
     * Does nothing if no dialog is showing; otherwise asks the current view to remove itself.
     */
    public void closeView() {
        if (!Config.isMainViewShowing){
            return;
        }
        view.remove();
    }


    /**
     * Picks the share library entry point by its inputs: if the key or secret is empty it calls
     * the static ShareSDK.initSDK(Context), and if both are present it calls MobSDK.init(Context,
     * key, secret). Reflection means neither class is needed at compile time; if the class or
     * method is missing, the exception is logged, the flag stays false and the next open() tries
     * again.
     */
    private void initShareSDK(final Activity activity,String mobAppKey, String mobAppSecret) {
        if (Config.isShareSDKInit){
            return;
        }
        if (TextUtils.isEmpty(mobAppKey) || TextUtils.isEmpty(mobAppSecret)){
            H5SDKLog.d("传递的参数为空，默认为2.x版本的sharesdk");
            try {
                Class<?> clazz = Class.forName("cn.sharesdk.framework.ShareSDK");
                if (clazz != null) {
                    clazz.getMethod("initSDK", Context.class).invoke(null, activity);
                    Config.isShareSDKInit=true;
                    H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk成功");
                }
            } catch (IllegalAccessException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:IllegalAccessException");
            } catch (InvocationTargetException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:InvocationTargetException");
            } catch (ClassNotFoundException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:NoSuchMethodException");
            }
        }else {
            if (TextUtils.isEmpty(mobAppKey) || TextUtils.isEmpty(mobAppSecret)){
                return;
            }
            H5SDKLog.d("传递的参数不为空,认为是3.x版本的sharesdk");
            try {
                Class<?> clazz = Class.forName("com.mob.MobSDK");
                if (clazz != null) {
                    // The null first argument to invoke marks a static call, so init must be a
                    // static method taking exactly these three parameter types.
                    clazz.getMethod("init", Context.class, String.class, String.class).invoke(null, activity, mobAppKey, mobAppSecret);
                    Config.isShareSDKInit=true;
                    H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk成功");
                }
            } catch (IllegalAccessException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:IllegalAccessException");
            } catch (InvocationTargetException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:InvocationTargetException");
            } catch (ClassNotFoundException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Config.isShareSDKInit=false;
                H5SDKLog.d(tag+":initShareSDK,初始化ShareSdk失败:NoSuchMethodException");
            }
        }
    }


    /**
     * Holder for the single H5SDK instance; it is loaded only when getInstance() first reads it.
     */
    private static class Instance {
        static H5SDK instance = new H5SDK();
    }
}
