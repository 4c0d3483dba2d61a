/*
 * Fetches two sets of platform settings from the server and stores each one in the PlatDataManager
 * singleton when its reply arrives. Both use a ConfigInfoRequest and differ only in the request
 * type number, and each has its own RequestProxy held in a static field that every call replaces.
 * The second request is sent right after the first, without waiting for the first one's callback.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.util.Log;

import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.ConfigInfoRequest;
import com.prilevio.plat.http.response.PhoneAreaCodeResponse;
import com.prilevio.plat.http.response.PlatformConfigInfosResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;

public class ConfigInfoUtils {
    private static RequestProxy proxy;
    private static RequestProxy areaCodeProxy;

    /**
     * 初始化平台功能模块配置
     */
    public static void initPlatformConfigs(Context context) {
        proxy = new RequestProxy(context);
        ConfigInfoRequest platformSwitchInfoReq = new ConfigInfoRequest();
        platformSwitchInfoReq.setReqType(92);
        proxy.setRequestBean(platformSwitchInfoReq);
        proxy.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy response = responseProxy.getResponse();
                // A null reply leaves the stored config as it was, and nothing retries the
                // request.
                if (response != null) {
                    Log.e("platform", "=======加载配置成功");
                    // The cast expects the proxy to have built a PlatformConfigInfosResponse for
                    // this request type.
                    PlatformConfigInfosResponse configResponse = (PlatformConfigInfosResponse) response.getBaseResponseBean();
                    PlatDataManager.getInstanse().setConfigInfos(configResponse.getData());
                }
            }
        });

        //获取手机区号
        areaCodeProxy = new RequestProxy(context);
        ConfigInfoRequest phoneAreaCodeReq = new ConfigInfoRequest();
        phoneAreaCodeReq.setReqType(93);
        areaCodeProxy.setRequestBean(phoneAreaCodeReq);
        areaCodeProxy.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy response = responseProxy.getResponse();
                if (response != null) {
                    Log.e("platform", "=======手机区号加载配置成功");
                    // The cast expects a PhoneAreaCodeResponse for the area code request.
                    PhoneAreaCodeResponse configResponse = (PhoneAreaCodeResponse) response.getBaseResponseBean();
                    PlatDataManager.getInstanse().setPhoneAreas(configResponse.getData());
                }
            }
        });

    }

}
