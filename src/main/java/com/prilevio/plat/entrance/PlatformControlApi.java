/*
 * Sets up the platform's base URLs and then runs two chained network requests, reporting each
 * result to an OnPlatformStartListener. The base URLs come from string resources and are written
 * into the UrlData object held by the PlatformManager singleton. Once UrlUtils.initUrl reports
 * completion, a floating-button request runs. If the server reports the button as open, its items
 * go to the listener. The same RequestProxy is then reused for a member-info request, whose result
 * is stored in PlatDataManager and reported to the listener again.
 */
package com.prilevio.plat.entrance;

import android.content.Context;
import android.util.Log;

import com.core.base.utils.ResUtil;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.bean.UrlData;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.impl.OnCompleteListener;
import com.prilevio.plat.entrance.impl.OnPlatformStartListener;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.FloatingRequest;
import com.prilevio.plat.http.request.MemberInfoRequest;
import com.prilevio.plat.http.response.FloatingResponse;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.utils.ConfigInfoUtils;
import com.prilevio.plat.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlatformControlApi {

    /**
     * The listener can be called twice: first with success and a null user once the buttons
     * arrive, then with the member result. If the float response is missing or closed, it is never
     * called at all.
     */
    protected static void start(final Context context, final PlatformData platformData, final OnPlatformStartListener onStartListener) {
        //构建请求url
        UrlData urlData = PlatformManager.getInstance().getUrlData();
        // These values go into the UrlData owned by PlatformManager, so every later request reads
        // its base URLs from that shared object.
        urlData.setPlatUrl(ResUtil.findStringByName(context, "pd_url_base"));
        urlData.setGameUrl(ResUtil.findStringByName(context, "pd_url_game_base"));
        // Empty path segment and no url map are passed as they stand into UrlUtils.initUrl.
        String platformTypePath = "";
        String gameCodeAsPath = platformData.getGameCode();

        HashMap<String, String> urlMap = null;

        // Nothing below runs until UrlUtils calls onComplete, so both requests always follow URL
        // setup.
        UrlUtils.initUrl(context, "", "", platformTypePath, gameCodeAsPath, urlMap, new OnCompleteListener() {
            @Override
            public void onComplete() {
                //浮动按钮请求
                FloatingRequest requestBean = new FloatingRequest(context);
                // This one proxy carries both requests. The member request only swaps the request
                // bean, inside the float callback.
                final RequestProxy reqProxy = new RequestProxy(context);
                requestBean.setReqType(9);
                reqProxy.setRequestBean(requestBean);
                reqProxy.execute(new HttpRequestCallback() {
                    @Override
                    public void cmdCallBack(ResponseProxy responProxy) {
                        ResponseProxy response = responProxy.getResponse();
                        if (response == null) {
                            return;
                        }
                        FloatingResponse floatResponse = (FloatingResponse) response.getBaseResponseBean();
                        // A missing response, a missing bean or a closed switch ends the whole
                        // flow here, with no listener call and no member request.
                        if (floatResponse == null || !floatResponse.isOpen()) {
                            //未开启，直接返回
                            return;
                        }
                        final ArrayList<FloatItemBean> mbuttons = floatResponse.getData().getButtons();
                        //回调
                        if (onStartListener != null) {
                            // This first notification lets the buttons be shown before the user is
                            // known.
                            onStartListener.onComplete(true, null, mbuttons);
                        }

                        //用户信息请求
                        MemberInfoRequest memberRequestBean = new MemberInfoRequest(context);
                        memberRequestBean.setReqType(2);
                        reqProxy.setRequestBean(memberRequestBean);
                        reqProxy.execute(new HttpRequestCallback() {
                            @Override
                            public void cmdCallBack(ResponseProxy responProxy) {
                                ResponseProxy response = responProxy.getResponse();
                                if (response == null) {
                                    return;
                                }
                                MemberInfoResponse memberResponse = (MemberInfoResponse) response.getBaseResponseBean();
                                UserData member = memberResponse.getData();
                                // Success requires a non-null member whose code string equals
                                // "1000". Only then is the user stored and the platform configs
                                // loaded, and both happen before the second callback.
                                if (member != null && member.getCode().equals("1000")) {
                                    PlatDataManager.getInstanse().setUserData(member);
                                    Log.e("platform", "=======加载配置");
                                    //配置信息请求
                                    ConfigInfoUtils.initPlatformConfigs(context);
                                    //回调
                                    if (onStartListener != null) {
                                        onStartListener.onComplete(true, member, mbuttons);
                                    }
                                } else {
                                    //回调
                                    if (onStartListener != null) {
                                        // PlatformManager's listener copies this flag into its
                                        // started field. So this call turns started back to false
                                        // even though the first call already opened the float
                                        // button.
                                        onStartListener.onComplete(false, null, mbuttons);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

}
