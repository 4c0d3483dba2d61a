/*
 * Connects the game's platform layer (PlatformTmp) to the iGama SDK through one lazily created
 * instance. init must run first: it creates iGama, stores the Activity in mAct and asks the server
 * for extra key/value pairs that are merged into mSdkConfig, which the pay paths later read for
 * has_other_pay and pay_extra. Login runs iGama.login, then a server token check, and reports
 * through CallBackListenerManager. A payment either goes straight to iGama as an OTHERS payment,
 * or first gets an order id from the server and then opens a GOOGLE payment. Most map-taking
 * methods are extra functions that answer through PlatformCallback.extraResult under a fixed
 * function name.
 */
package com.mellerel.forgama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.core.base.utils.PL;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.prilevio.base.bean.SGameLanguage;
import com.prilevio.base.bean.SPayType;
import com.prilevio.data.login.ILoginCallBack;
import com.prilevio.data.login.response.SLoginResponse;
import com.prilevio.pay.gp.util.SkuDetails;
import com.prilevio.pay.utils.GamaQueryProductListener;
import com.prilevio.sdk.callback.IPayListener;
import com.prilevio.sdk.out.GamaFactory;
import com.prilevio.sdk.out.GamaOpenWebType;
import com.prilevio.sdk.out.GamaThirdPartyType;
import com.prilevio.sdk.out.GsFunctionType;
import com.prilevio.sdk.out.IGama;
import com.prilevio.sdk.out.ISdkCallBack;
import com.prilevio.sdk.social.bean.UserInfo;
import com.prilevio.sdk.social.callback.FetchFriendsCallback;
import com.prilevio.sdk.social.callback.InviteFriendsCallback;
import com.prilevio.sdk.social.callback.UserProfileCallback;
import com.prilevio.thirdlib.facebook.FriendProfile;
import com.google.gson.Gson;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.su.platform.utils.RequestUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamaImpl extends PlatformTmp {
    String TAG = "GamaImpl";
    private static String version = "1.1.2";//sdk 版本号
    /**
     * Created in init; almost every method below calls into it without a null check, so init has
     * to run before them.
     */
    private IGama iGama;
    /**
     * Activity handed to each iGama call. init and setActivity set it, and pay and gamaGooglePay
     * replace it with the platform manager's Activity before paying.
     */
    private Activity mAct;
    /**
     * The one instance getInstance returns, built on its first call.
     */
    private static GamaImpl Impl = null;
    /**
     * Read from PlatformConfig in init, defaulting to empty, and sent by getList when it requests
     * the product list.
     */
    private String schemeId;
    /**
     * Profile JSON from the latest login when that login's type was fb, otherwise empty;
     * gamaLoginVerify adds it to the verify result only when it is non-empty.
     */
    private String fbStr = "";
    private PlatformCallback callback;
    /**
     * Settings looked up under this class's full name, then extended by getList with server keys;
     * pay and gamaThridPay read has_other_pay and pay_extra from it, and getList's put calls need
     * this map to accept writes.
     */
    private Map<String, String> mSdkConfig;
    /**
     * Paging cursors from the last successful friend fetch; fetchFriendLists sends next for
     * pagingState 1 and previous for 2. Both start empty, so the first fetch has no cursor.
     */
    private String next = "";
    private String previous = "";
    /**
     * Mode values for getGamaQueryProductDetail: ONLY (2) answers as queryProductDetail with a
     * JSONArray, NORMAL (1) answers as getProductsInfo with that array's string form.
     */
    private int NORMAL = 1;
    private int ONLY = 2;

    private GamaImpl() {
        // Config map and PlatformCallback are captured once here, so later changes to SdkConfig
        // under this name are not picked up.
        mSdkConfig = SdkConfig.getInstance().getMapByName("com.mellerel.forgama.GamaImpl");
        BCoreLog.d("products = " + mSdkConfig);
        callback = PlatformCallback.getInstance();
    }

    public static GamaImpl getInstance() {
        if (Impl == null) {
            Impl = new GamaImpl();
            BCoreLog.d("gamaImpl version: " + version);
        }
        return Impl;
    }

    @Override
    public void init(Activity act) {
        // Facebook setup runs before the iGama object is created. The language is fixed to zh_TW
        // before initSDK, and onCreate is then given the same Activity.
        FacebookSdk.sdkInitialize(act);
        iGama = GamaFactory.create();
        iGama.setGameLanguage(act, SGameLanguage.zh_TW);
        iGama.initSDK(act);
        iGama.onCreate(act);//初始化
        //设置当前activity
        mAct = act;
        BCoreLog.d("call loginSdkManager init");

        // The product-list request is sent even if scheme_id is empty. initResult is reported
        // right after the request starts, without checking its outcome.
        schemeId = PlatformConfig.getInstance().getData("scheme_id", "");
        getList();
        callback.initResult("init", ErrorCode.SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without the mAct check the other lifecycle methods use.
        super.onActivityResult(requestCode, resultCode, data);
        iGama.onActivityResult(mAct, requestCode, resultCode, data);
    }

    /**
     * Copies each key of the response's data object into mSdkConfig as a string, overwriting
     * static entries that share the key. A missing data object or a JSON error is only logged and
     * stops the copy; keys merged before the error stay.
     */
    private void getList() {
        RequestUtils.getProductId(schemeId, new RequestUtils.IProductCallback() {
            @Override
            public void onFinish(JSONObject result) {
                try {
                    JSONObject obj = result.getJSONObject("data");
                    Iterator<String> sIterator = obj.keys();
                    BCoreLog.d("list obj = " + obj);
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();
                        String value = obj.getString(key);
                        mSdkConfig.put(key, value);
                    }
                } catch (Exception e) {
                    BCoreLog.d("list Exception = = " + e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void login() {
        super.login();
        iGama.login(mAct, new ILoginCallBack() {
            @Override
            public void onLogin(SLoginResponse sLoginResponse) {
                // A null response is treated as the user leaving the login screen and is reported
                // as login cancel with -10105. Otherwise the uid, timestamp and token go on to
                // server verification.
                if (sLoginResponse != null) {
                    String uid = sLoginResponse.getUserId();
                    String accessToken = sLoginResponse.getAccessToken();
                    String timestamp = sLoginResponse.getTimestamp();
                    PL.i("uid:" + uid);
                    // Only fb logins record a profile. fbStr is cleared for every other login
                    // type, so a profile from an earlier fb login is never attached to a later
                    // non-fb login.
                    if ("fb".equals(sLoginResponse.getLoginType())) {
                        FbLoginBean fb = new FbLoginBean();
                        FbLoginBean.DataBean fbData = new FbLoginBean.DataBean();
                        fbData.setBirthday(sLoginResponse.getBirthday());
                        fbData.setFb(sLoginResponse.getThirdId());
                        fbData.setGender(sLoginResponse.getGender());
                        fbData.setHeadURLStr(sLoginResponse.getIconUri().toString());
                        fbData.setName(sLoginResponse.getNickName());
                        fb.setData(fbData);
                        Gson gson = new Gson();
                        fbStr = gson.toJson(fb);
                        BCoreLog.d(fbStr);
                    } else {
                        fbStr = "";
                    }
                    JSONObject loginParam = PluginBase.assembleLoginPlatformParam(uid, timestamp, accessToken);
                    gamaLoginVerify(uid, loginParam);
                } else {
                    PL.i("从登录界面返回");
                    CallBackListenerManager.getInstance().callLoginResult("login cancel", -10105);
                }
            }
        });
    }

    private void gamaLoginVerify(String uid, JSONObject json) {
        // Stops with -10106 for a null or empty param object and with -10107 when no token can be
        // made from its JSON text. Otherwise the server's result and code are passed through.
        if (null == json || json.length() <= 0) {
            CallBackListenerManager.getInstance().callLoginResult("login verify json is empty", -10106);
            return;
        }
        String token = MelleRelComImpl.generateTokenEx(json.toString());
        if (TextUtils.isEmpty(token)) {
            CallBackListenerManager.getInstance().callLoginResult("login verify token is empty", -10107);
        } else {
            MelleRelComImpl.loginVerify(uid, token, new IVerifyCallBack() {
                @Override
                public void callBack(int ret, String result) {
                    if (TextUtils.isEmpty(fbStr)) {
                        CallBackListenerManager.getInstance().callLoginResult(result, ret);
                    } else {
                        // Splices the profile into the verify result. The code relies on result
                        // starting with '{': that first character is dropped and a new brace plus
                        // a thridPlatformLogin key is put in front. For example, {"ret":1} with
                        // fbStr {"data":{}} becomes {"thridPlatformLogin": {"data":{}},"ret":1}.
                        String resSub = result.substring(1);
                        String newResult = "{\"thridPlatformLogin\": " + fbStr + "," + resSub;
                        BCoreLog.d(newResult);
                        CallBackListenerManager.getInstance().callLoginResult(newResult, ret);
                    }
                }
            });
        }
    }

    @Override
    public void logout() {
        // Makes no iGama call; it only reports a successful logout with type 109 to the platform.
        PlatformCallback.getInstance().logoutResult("", ErrorCode.SUCCESS, 109);
    }

    @Override
    public void pay(float amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String customData, int channelId) {
        mAct = MelleRelPlatformManager.getInstance().getActivity();
        GameData gameData = PlatformData.getInstance().getGameData().convert();
        String paymentSdkId = SdkConfig.getInstance().getSdkIdByName("com.mellerel.forgama.GamaImpl");
        String serverId = gameData.getServerId();
        String deviceId = DeviceUtil.getDeviceIDNew(mAct);
        String roleId = gameData.getRoleId();
        // Order time in whole seconds: 12345678 ms gives "12345". The OTHERS branch instead uses
        // the full millisecond count as its payment id.
        String time = System.currentTimeMillis() / 1000 + "";
        String userId = gameData.getAccountId();
        String payExtra = "";
        if (mSdkConfig.containsKey("has_other_pay") && mSdkConfig.get("has_other_pay").equals("1")) {
            BCoreLog.d("pay_other");
            // pay_extra is used only when it is present and non-empty; otherwise the OTHERS
            // payment gets an empty extra.
            if (mSdkConfig.containsKey("pay_extra") && !TextUtils.isEmpty(mSdkConfig.get("pay_extra"))) {
                payExtra = mSdkConfig.get("pay_extra");
            }
            iGama.pay(mAct, SPayType.OTHERS, System.currentTimeMillis() + "", payExtra, customData, new IPayListener() {
                @Override
                public void onPayFinish(Bundle bundle) {
                    PlatformCallback.getInstance().payResult("other_pay_finish", ErrorCode.SUCCESS);
                }
            });
        } else {
            BCoreLog.d("pay_google");
            MelleRelComImpl.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName, roleId, time, customData,
                    new IGetOrderIdCallBack() {
                        @Override
                        public void callBack(int code, String msg, String orderId) {
                            // Code 1 is the only success. The game receives the order id before
                            // the purchase screen opens, and any other code ends the flow through
                            // callPayResult without calling iGama.
                            if (1 == code) {
                                //下单成功回调游戏客户端
                                CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, code, orderId);
                                // getAmount falls back to its first argument, here productId, when
                                // msg is not JSON or has no amount; for msg {"amount":"0.99"} it
                                // gives "0.99". The value is only logged.
                                final String amountINR = getAmount(productId, msg);
                                MelleRelLog.e(TAG, "pay orderid = = " + orderId);
                                MelleRelLog.e(TAG, "pay amount = = " + amountINR);
                                iGama.pay(mAct, SPayType.GOOGLE, orderId, productId, customData, new IPayListener() {
                                    @Override
                                    public void onPayFinish(Bundle bundle) {
                                        // The Bundle is not read; every finish of the SDK's pay
                                        // flow is reported as pay_finish with SUCCESS.
                                        PlatformCallback.getInstance().payResult("pay_finish", ErrorCode.SUCCESS);
                                    }
                                });
                            } else {
                                CallBackListenerManager.getInstance().callPayResult(msg, code);
                            }
                        }
                    });
        }
    }


    @Override
    public void onEnterGame() {
        BCoreLog.d("onEnterGame");
        // Entering the game, creating a role, opening the main page and levelling up all resend
        // the current role snapshot to iGama.
        registerRoleInfo();
    }

    @Override
    public void onCreateRole() {
        super.onCreateRole();
        BCoreLog.d("createRole");
        registerRoleInfo();
    }

    @Override
    public void openMainPage() {
        super.openMainPage();
        BCoreLog.d("openMainPage");
        registerRoleInfo();
    }

    @Override
    public void onLevelUp() {
        super.onLevelUp();
        BCoreLog.d("onLevelUp");
        registerRoleInfo();
    }

    @Override
    public void onResume() {
        // Pause, resume, stop and destroy are forwarded only once an Activity has been set,
        // because each iGama call takes one.
        if (mAct != null)
            iGama.onResume(mAct);
        BCoreLog.d("onResumeGame");
    }

    @Override
    public void onDestroy() {
        if (mAct != null)
            iGama.onDestroy(mAct);
        BCoreLog.d("onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAct != null)
            iGama.onPause(mAct);
        BCoreLog.d("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        BCoreLog.d("onStop");
        if (mAct != null)
            iGama.onStop(mAct);
    }

    @Override
    public void exit() {
        BCoreLog.d("exit");
        // Reports exit with code 105 only; nothing is sent to iGama.
        PlatformCallback.getInstance().exitResult("", 105);
    }

    @Override
    public void setActivity(Activity activity) {
        BCoreLog.d("setActivity");
        mAct = activity;
    }

    @Override
    public int getLogoutType() {
        // Fixed logout type reported to the platform layer.
        return 113;
    }

    public void showMessage(String message) {
        MelleRelLog.e(TAG, message);
        // Toasts on mAct, so it needs an Activity already set and must run on a thread with a
        // Looper, such as the UI thread.
        Toast.makeText(mAct, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns msg's amount field, or the given fallback when msg does not parse or has no such
     * key. JSONObject.getString also turns numbers into text, so {"amount":5} gives "5".
     */
    private static String getAmount(String amount, String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            amount = jsonObject.getString("amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return amount;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PL.i("activity onRequestPermissionsResult");
        if (mAct != null) {
            // Permission results are forwarded only once an Activity is set.
            iGama.onRequestPermissionsResult(mAct, requestCode, permissions, grantResults);
        }
    }

    private void registerRoleInfo() {
        // Converts GameData again on every call, so iGama always receives the latest role values;
        // vipLevel is sent as "-1" when it is absent.
        GameData gameData = PlatformData.getInstance().getGameData().convert();
        iGama.registerRoleInfo(mAct, gameData.getRoleId(), gameData.getRoleName(),
                gameData.getRoleLevel(), gameData.getData("vipLevel", "-1"),
                gameData.getServerId(), gameData.getServerName());
    }

    public void gamaWebInvitation(Map<String, Object> none) {
        // The map is ignored; only the SDK's own web view opens.
        iGama.openWebview(mAct);
    }

    public void openWebPage(Map<String, Object> webParam) {
        // The url key is required: if it is missing, toString on null throws before the page
        // opens.
        String url = webParam.get("url").toString();
        iGama.openWebPage(mAct, GamaOpenWebType.CUSTOM_URL, url);
    }

    public void gamaThridPay(Map<String, Object> payParam) {
        // Same OTHERS payment as pay's first branch, but it runs whatever has_other_pay says and
        // sends the extra key from the map in place of customData. The extra key is required.
        BCoreLog.d("gama_other_pay_thrid");
        String payExtra = "";
        String extra = payParam.get("extra").toString();
        if (mSdkConfig.containsKey("pay_extra") && !TextUtils.isEmpty(mSdkConfig.get("pay_extra"))) {
            payExtra = mSdkConfig.get("pay_extra");
        }
        iGama.pay(mAct, SPayType.OTHERS, System.currentTimeMillis() + "", payExtra, extra, new IPayListener() {
            @Override
            public void onPayFinish(Bundle bundle) {
                PlatformCallback.getInstance().payResult("other_pay_finish", ErrorCode.SUCCESS);
            }
        });
    }

    public void gamaGooglePay(Map<String, Object> payParam) {
        // Map-driven form of pay's Google branch. The channel id from AppUtils must parse as an
        // int, price as a float, and the productId, productName and payExtra keys must be present,
        // or a parse error or NullPointerException ends the call before any order.
        String channelIdStr = AppUtils.getChannelId(PlatformModule.getInstance().getActivity());
        int channelId = Integer.parseInt(channelIdStr);
        mAct = MelleRelPlatformManager.getInstance().getActivity();
        GameData gameData = PlatformData.getInstance().getGameData().convert();
        String paymentSdkId = SdkConfig.getInstance().getSdkIdByName("com.mellerel.forgama.GamaImpl");
        String serverId = gameData.getServerId();
        // Uses getDeviceID where pay uses getDeviceIDNew, so the two routes may send different
        // device ids with their orders.
        String deviceId = DeviceUtil.getDeviceID(mAct);
        String roleId = gameData.getRoleId();
        String time = System.currentTimeMillis() / 1000 + "";
        String userId = gameData.getAccountId();
        float amount = Float.parseFloat(payParam.get("price").toString());
        final String productId = payParam.get("productId").toString();
        final String productName = payParam.get("productName").toString();
        final String extra = payParam.get("payExtra").toString();
        BCoreLog.d("gama_other_pay_google");
        // The order comes from PlatformHttp rather than MelleRelComImpl, and the payExtra value is
        // sent both as the order's custom data and as the payment's extra.
        PlatformHttp.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName, roleId, time, extra,
                new IOrderCallback() {
                    @Override
                    public void onFinish(int code, String msg, String orderId) {
                        if (1 == code) {
                            //下单成功回调游戏客户端
                            CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, code, orderId);
                            final String amountINR = getAmount(productId, msg);
                            MelleRelLog.e(TAG, "pay orderid = = " + orderId);
                            MelleRelLog.e(TAG, "pay amount = = " + amountINR);
                            iGama.pay(mAct, SPayType.GOOGLE, orderId, productId, extra, new IPayListener() {
                                @Override
                                public void onPayFinish(Bundle bundle) {
                                    PlatformCallback.getInstance().payResult("pay_finish", ErrorCode.SUCCESS);
                                }
                            });
                        } else {
                            CallBackListenerManager.getInstance().callPayResult(msg, code);
                        }
                    }
                }
        );
    }

    public void gamaShare(Map<String, Object> shareParam) {
        BCoreLog.d("gamaShare");
        String shareUrl = "";
        String linkUrl = "";
        // localImageUrl wins over contentUrl. With an image path, only the image is shared; with
        // only contentUrl, the link is shared; with neither, both stay empty.
        if (shareParam.get("localImageUrl") != null) {
            shareUrl = shareParam.get("localImageUrl").toString();
        } else if (shareParam.get("contentUrl") != null) {
            shareUrl = "";
            linkUrl = shareParam.get("contentUrl").toString();
        }
        // "2" shares to FACEBOOK_MESSENGER, as isSharingSupport maps it, and any other value to
        // FACEBOOK. A missing key throws.
        String thridPlatfromType = shareParam.get("thridPlatfromType").toString();
        iGama.gamaShare(mAct, "2".equals(thridPlatfromType) ? GamaThirdPartyType.FACEBOOK_MESSENGER : GamaThirdPartyType.FACEBOOK, "", linkUrl, shareUrl,
                new ISdkCallBack() {
                    @Override
                    public void success() {
                        // Results are reported under gamaShare: SUCCESS on success and -10504 on
                        // failure, with an empty message.
                        PlatformCallback.getInstance().extraResult("gamaShare", ErrorCode.SUCCESS, "");
                    }

                    @Override
                    public void failure() {
                        PlatformCallback.getInstance().extraResult("gamaShare", -10504, "");

                    }
                });
    }


    private Uri toURI(String shareUri, String funcName) {
        FileInputStream input = null;
        Uri uri = null;
        try {
            input = new FileInputStream(shareUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PlatformCallback.getInstance().extraResult(funcName, -10504, "");
            return null;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            uri = Uri.parse(MediaStore.Images.Media.insertImage(mAct.getContentResolver(), bitmap, null, null));
        } catch (Exception e) {
            e.printStackTrace();
            PlatformCallback.getInstance().extraResult(funcName, -10504, "");

        }
        return uri;
    }


    public void fetchUserProfile(Map<String, Object> userProfile) {
        BCoreLog.d("fetchUserProfile");
        iGama.gamaGetUserProfile(mAct, new UserProfileCallback() {
            @Override
            public void onCancel() {
                // Cancel maps to -10505 and error to -10504, and the error text is dropped. On
                // success the UserInfo is turned into JSON with Gson and sent as the extra
                // argument.
                PlatformCallback.getInstance().extraResult("fetchUserProfile", -10505, "");
            }

            @Override
            public void onError(String s) {
                PlatformCallback.getInstance().extraResult("fetchUserProfile", -10504, "");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Gson gson = new Gson();
                String res = gson.toJson(userInfo);
                PlatformCallback.getInstance().extraResult("fetchUserProfile", ErrorCode.SUCCESS, "", res);
            }
        });
    }


    public void fetchFriendLists(Map<String, Object> friendLists) {
        BCoreLog.d("fetchFriendLists");
        // limit must parse as an int, and pagingState is required. 1 resumes from the saved next
        // cursor, 2 from previous, and any other value sends an empty cursor.
        int limit = Integer.parseInt(friendLists.get("limit").toString());
        String pagingState = friendLists.get("pagingState").toString();
        String enterPagingState = "";
        if ("1".equals(pagingState)) {
            enterPagingState = next;
        } else if ("2".equals(pagingState)) {
            enterPagingState = previous;
        }
        Bundle parameters = new Bundle();
        // Graph fields string for the fetch; limit 25 gives friends.limit(25){id}.
        parameters.putString("fields", "friends.limit(" + limit + "){id}");
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
            @Override
            public void onCompleted(JSONArray jsonArray, GraphResponse graphResponse) {

            }
        });
        iGama.gamaFetchFriends(mAct, GamaThirdPartyType.FACEBOOK, parameters, enterPagingState, limit, new FetchFriendsCallback() {
            @Override
            public void onError() {
                BCoreLog.d("fetchFriendLists:error");
                PlatformCallback.getInstance().extraResult("fetchFriendLists", -10504, "error");
            }

            @Override
            public void onSuccess(JSONObject jsonObject, List<FriendProfile> list, String nextCursor, String previousCursor, int total) {
                // Cursors are replaced only on success, so after an error the next call reuses the
                // older cursors.
                next = nextCursor;
                previous = previousCursor;
                BCoreLog.d("fetchFriendLists:success");
                PlatformCallback.getInstance().extraResult("fetchFriendLists", ErrorCode.SUCCESS, "success", jsonObject);
            }
        });
    }


    public void sendMessageToFriends(Map<String, Object> friends) {
        BCoreLog.d("sendMessageToFriends");
        // Shares only a local image through Messenger, with no text or link; a missing
        // localImageUrl key throws.
        String shareUrl = friends.get("localImageUrl").toString();
        iGama.gamaShare(mAct, GamaThirdPartyType.FACEBOOK_MESSENGER, "", "", shareUrl,
                new ISdkCallBack() {
                    @Override
                    public void success() {
                        PlatformCallback.getInstance().extraResult("sendMessageToFriends", ErrorCode.SUCCESS, "success");
                    }

                    @Override
                    public void failure() {
                        PlatformCallback.getInstance().extraResult("sendMessageToFriends", -10504, "error");
                    }
                });
    }

    public void inviteFriends(Map<String, Object> friends) {
        BCoreLog.d("inviteFriends");
        String friendIdStr = friends.get("userids").toString();
        String message = friends.get("message").toString();
        String title = friends.get("title").toString();
        String thridPlatfromType = friends.get("thridPlatfromType").toString();
        // userids is comma-separated: "a,b" gives two FriendProfile entries with third ids a and
        // b, while an empty string gives one entry with an empty id. All four keys are required,
        // and the invite always targets FACEBOOK.
        String result[] = friendIdStr.split(",");
        List<FriendProfile> list = new ArrayList<>();
        for (int i = 0; i < result.length; i++) {
            FriendProfile fp = new FriendProfile();
            fp.setThirdId(result[i]);
            list.add(fp);
        }
        iGama.gamaInviteFriends(mAct, GamaThirdPartyType.FACEBOOK, list, message, title, new InviteFriendsCallback() {

            @Override
            public void failure() {
                BCoreLog.d("inviteFriends:error");
                PlatformCallback.getInstance().extraResult("inviteFriends", -10504, "error");
            }

            @Override
            public void success(String title, List<String> list) {
                BCoreLog.d("inviteFriends:success");
                Gson gson = new Gson();
                // The list from the success callback is sent as a JSON array string, for example
                // ["a","b"].
                String jsonStr = gson.toJson(list);

                PlatformCallback.getInstance().extraResult("inviteFriends", ErrorCode.SUCCESS, "success", jsonStr);
            }
        });
    }

    /**
     * Builds the 100x100 picture Uri of the userId in the params and reports it with code 1.
     */
    public void getProfilePictureUri(Map<String, Object> params) {
        Uri uri = ImageRequest.getProfilePictureUri(params.get("userId").toString(), 100, 100);
        PlatformCallback.getInstance().extraResult("getProfilePictureUri", ErrorCode.SUCCESS, "success", uri);
    }


    public void isSharingSupport(Map<String, Object> type) {
        // "1" checks FACEBOOK, "2" checks FACEBOOK_MESSENGER, and any other value reports false
        // without asking iGama. The answer always goes out as isSupportShare with SUCCESS, not
        // under this method's name.
        String thridPlatfromType = type.get("thridPlatfromType").toString();
        Boolean isSupport = false;
        if ("1".equals(thridPlatfromType)) {
            isSupport = iGama.gamaShouldShareWithType(mAct, GamaThirdPartyType.FACEBOOK);
        } else if ("2".equals(thridPlatfromType)) {
            isSupport = iGama.gamaShouldShareWithType(mAct, GamaThirdPartyType.FACEBOOK_MESSENGER);
        }
        PlatformCallback.getInstance().extraResult("isSupportShare", ErrorCode.SUCCESS, "success", isSupport);
    }


    @Override
    public boolean hasCustomerService() {
        // Always true, so the platform layer can offer customer service, which openCustomerService
        // opens as the SDK's SERVICE page with an empty url.
        return true;
    }


    @Override
    public void openCustomerService() {
        BCoreLog.d("openCustomerService");
        iGama.openWebPage(mAct, GamaOpenWebType.SERVICE, "");
    }


    public void queryProductDetail(Map<String, Object> data) {
        BCoreLog.d("queryProductDetail");
        // productIds is comma-separated: "a,b" becomes [a, b].
        String productStr = data.get("productIds").toString();
        String[] result = productStr.split(",");
        List<String> skus = new ArrayList<>(Arrays.asList(result));
        getGamaQueryProductDetail(result, skus, ONLY);
    }

    public void getProductsInfo(Map<String, Object> data) {
        BCoreLog.d("queryProductDetail");
        String productStr = data.get("products").toString();
        // products is pipe-separated. The bar is escaped because split takes a regex, so "a|b"
        // gives [a, b] rather than one entry per character.
        String[] result = productStr.split("\\|");
        List<String> skus = new ArrayList<>(Arrays.asList(result));
        getGamaQueryProductDetail(result, skus, NORMAL);
    }

    private void getGamaQueryProductDetail(String[] result, List<String> skus, int mode) {
        final String funcName;
        // Only the mode picks the reply name; any value other than ONLY counts as getProductsInfo.
        if (mode == ONLY) {
            funcName = "queryProductDetail";
        } else {
            funcName = "getProductsInfo";
        }
        // Empty entries are dropped before the query, so "a,,b" asks for [a, b]; reply rows follow
        // this order, not the map's.
        final List<String> lastSkus = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            if (!TextUtils.isEmpty(skus.get(i))) {
                lastSkus.add(skus.get(i));
            }
        }
        iGama.gamaQueryProductDetail(mAct, SPayType.GOOGLE,
                lastSkus,
                new GamaQueryProductListener() {
                    @Override
                    public void onQueryResult(Map<String, SkuDetails> skuDetailsMap) {
                        boolean flags = false;
                        // A null or empty map is still reported with SUCCESS, a "no item" message
                        // and no data.
                        if (skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < lastSkus.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // A SKU absent from the map still gets a row: productId is the
                                    // requested SKU and every other field is a single space.
                                    jsonObject.put("productId", skuDetailsMap.get(lastSkus.get(i)) == null ? lastSkus.get(i) : skuDetailsMap.get(lastSkus.get(i)).getSku());
                                    jsonObject.put("type", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getType());
                                    jsonObject.put("price", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getPrice());
                                    jsonObject.put("title", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getTitle());
                                    jsonObject.put("description", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getDescription());
                                    jsonObject.put("price_amount_micros", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getPrice_amount_micros());
                                    jsonObject.put("price_currency_code", skuDetailsMap.get(lastSkus.get(i)) == null ? " " : skuDetailsMap.get(lastSkus.get(i)).getPrice_currency_code());

                                    BCoreLog.d("gamaQueryProductDetail:" + array);
                                    array.put(jsonObject);
                                    // flags is true only after a row is added. One exception stops
                                    // the loop and turns the whole reply into -10201, and an empty
                                    // lastSkus with a non-empty map also ends with -10201.
                                    flags = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    flags = false;
                                    break;
                                }
                            }

                            if (flags) {
                                // ONLY sends the JSONArray object, NORMAL its JSON string.
                                PlatformCallback.getInstance().extraResult(funcName, ErrorCode.SUCCESS,
                                        "success", mode == ONLY ? array : array.toString());
                                return;
                            } else {
                                PlatformCallback.getInstance().extraResult(funcName, -10201,
                                        "failure", "");
                            }
                        } else {
                            PlatformCallback.getInstance().extraResult(funcName, ErrorCode.SUCCESS,
                                    "no item or not support google-pay", "");
                        }
                    }
                });


    }

    public void openPlatform(Map<String, Object> data) {
        iGama.openPlatform(mAct);
    }

    public void openBindFuntion(Map<String, Object> data) {
        // Opens the SDK's bind-account function and reports openBindFuntion with SUCCESS or
        // -10504.
        iGama.openFunction(mAct, GsFunctionType.BIND_ACCOUNT, new ISdkCallBack() {
            @Override
            public void success() {
                PlatformCallback.getInstance().extraResult("openBindFuntion", ErrorCode.SUCCESS, "success");

            }

            @Override
            public void failure() {
                PlatformCallback.getInstance().extraResult("openBindFuntion", -10504, "failure");
            }
        });

    }

}
