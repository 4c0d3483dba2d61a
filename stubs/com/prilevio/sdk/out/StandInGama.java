/*
 * Stand-in for the login/pay SDK (not available here). It keeps its state in memory: login answers
 * with the device's account of the login type (the same user id each time, a fresh token), pay
 * keeps the purchase unpaid until a test calls setPaid(), registerRoleInfo keeps the role, and the
 * store, friends and share calls answer from PRODUCTS and FRIENDS. After a
 * test's cancelNext() the user closes the next bind or profile screen. Answers come on the main
 * thread, as from the SDK's own screens. openPlatform starts the user centre (PlatformManager) with
 * the account and role, and hands it the activity's lifecycle; web pages open in PlatWebViewActivity.
 */
package com.prilevio.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.server.StandInServer;
import com.facebook.internal.ImageRequest;
import com.prilevio.base.bean.SGameLanguage;
import com.prilevio.base.bean.SPayType;
import com.prilevio.data.login.ILoginCallBack;
import com.prilevio.data.login.response.SLoginResponse;
import com.prilevio.pay.gp.util.SkuDetails;
import com.prilevio.pay.utils.GamaQueryProductListener;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.sdk.callback.IPayListener;
import com.prilevio.sdk.social.bean.UserInfo;
import com.prilevio.sdk.social.callback.FetchFriendsCallback;
import com.prilevio.sdk.social.callback.InviteFriendsCallback;
import com.prilevio.sdk.social.callback.UserProfileCallback;
import com.prilevio.thirdlib.facebook.FriendProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInGama implements IGama {
    /** Store products by id: three to begin with; a test may set up its own. */
    public static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<String, SkuDetails>();
    /** The player's friends' ids on the social platform: five to begin with; a test may set its own. */
    public static final List<String> FRIENDS = new ArrayList<String>(Arrays.asList("fb1001", "fb1002", "fb1003", "fb1004", "fb1005"));
    /** The permissions the host reported granted. */
    public static final List<String> GRANTED = new ArrayList<String>();
    /** The last role registered: roleId, roleName, roleLevel, vipLevel, serverId, serverName. */
    public static List<String> role;
    /** Where the last share went. */
    public static GamaThirdPartyType shared;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, SLoginResponse> ACCOUNTS = new HashMap<String, SLoginResponse>();
    private static final List<Object[]> PURCHASES = new ArrayList<Object[]>();
    private static String nextLoginType = "email";
    private static SLoginResponse current;
    private static boolean cancelNext;

    static {
        PRODUCTS.put("gem_60", new SkuDetails("gem_60", "$0.99", "60 Gems", "A handful of gems", 990000, "USD"));
        PRODUCTS.put("gem_300", new SkuDetails("gem_300", "$4.99", "300 Gems", "A bag of gems", 4990000, "USD"));
        PRODUCTS.put("gem_980", new SkuDetails("gem_980", "$14.99", "980 Gems", "A chest of gems", 14990000, "USD"));
    }

    /** The next login answers as loginType ("fb", "email", ...); null makes the user cancel it. */
    public static synchronized void nextLogin(String loginType) {
        nextLoginType = loginType;
    }

    /** The user closes the next bind or profile screen without finishing it. */
    public static synchronized void cancelNext() {
        cancelNext = true;
    }

    private static synchronized boolean cancelled() {
        boolean cancelled = cancelNext;
        cancelNext = false;
        return cancelled;
    }

    /** The last unpaid purchase is paid: its listener is told. False when none is waiting. */
    public static synchronized boolean setPaid() {
        if (PURCHASES.isEmpty()) {
            return false;
        }
        Object[] purchase = PURCHASES.remove(PURCHASES.size() - 1);
        final Bundle bundle = new Bundle();
        bundle.putString("orderId", (String) purchase[0]);
        bundle.putString("productId", (String) purchase[1]);
        final IPayListener listener = (IPayListener) purchase[2];
        MAIN.post(() -> listener.onPayFinish(bundle));
        return true;
    }

    @Override
    public void setGameLanguage(Activity activity, SGameLanguage language) {
    }

    @Override
    public void initSDK(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PlatformManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onResume(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        PlatformManager.getInstance().destory(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                GRANTED.add(permissions[i]);
            }
        }
    }

    @Override
    public void login(Activity activity, final ILoginCallBack callBack) {
        SLoginResponse response = null;
        synchronized (StandInGama.class) {
            String type = nextLoginType;
            nextLoginType = "email";
            if (type != null) {
                SLoginResponse known = ACCOUNTS.get(type);
                String userId = known != null ? known.getUserId() : String.valueOf(10001 + ACCOUNTS.size());
                response = new SLoginResponse(userId, UUID.randomUUID().toString(),
                        String.valueOf(System.currentTimeMillis() / 1000), type, "fb" + userId, "player" + userId,
                        "male", "01/01/2000", ImageRequest.getProfilePictureUri("fb" + userId, 100, 100));
                ACCOUNTS.put(type, response);
                current = response;
            }
        }
        final SLoginResponse answer = response;
        MAIN.post(() -> callBack.onLogin(answer));
    }

    @Override
    public void pay(Activity activity, SPayType payType, String orderId, String productId, String extra, IPayListener listener) {
        synchronized (StandInGama.class) {
            PURCHASES.add(new Object[]{orderId, productId, listener});
        }
    }

    @Override
    public void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel, String vipLevel,
                                 String serverId, String serverName) {
        role = Arrays.asList(roleId, roleName, roleLevel, vipLevel, serverId, serverName);
    }

    @Override
    public void gamaQueryProductDetail(Activity activity, SPayType payType, List<String> skus, final GamaQueryProductListener listener) {
        final Map<String, SkuDetails> found = new HashMap<String, SkuDetails>();
        for (String sku : skus) {
            if (PRODUCTS.containsKey(sku)) {
                found.put(sku, PRODUCTS.get(sku));
            }
        }
        MAIN.post(() -> listener.onQueryResult(found));
    }

    /** The invitation page, on the stand-in server. */
    @Override
    public void openWebview(Activity activity) {
        PlatWebViewActivity.startPlatWebViewActivity(activity, "", StandInServer.page("invitation"));
    }

    /** The customer-service page is on the stand-in server. */
    @Override
    public void openWebPage(Activity activity, GamaOpenWebType type, String url) {
        PlatWebViewActivity.startPlatWebViewActivity(activity, "", type == GamaOpenWebType.SERVICE ? StandInServer.page("service") : url);
    }

    /** Without a login the user centre does not start. */
    @Override
    public void openPlatform(Activity activity) {
        PlatformData data = null;
        if (current != null) {
            List<String> r = role != null ? role : Arrays.asList("", "", "", "", "", "");
            data = new PlatformData();
            data.setUserId(current.getUserId());
            data.setLoginToken(current.getAccessToken());
            data.setLoginTimestamp(current.getTimestamp());
            data.setLoginType(current.getLoginType());
            data.setGameCode(ConfigHandler.getInstance().getConfig().optString("game_id"));
            data.setLanguage(SGameLanguage.zh_TW.name());
            data.setRoleId(r.get(0));
            data.setRoleName(r.get(1));
            data.setRoleLevel(r.get(2));
            data.setServerCode(r.get(4));
            data.setServerName(r.get(5));
        }
        PlatformManager.getInstance().startPlatform(activity, data);
    }

    @Override
    public void openFunction(Activity activity, GsFunctionType type, ISdkCallBack callBack) {
        answer(callBack, !cancelled() && current != null);
    }

    /** A share needs a link or an existing picture file. */
    @Override
    public void gamaShare(Activity activity, GamaThirdPartyType type, String message, String linkUrl, String picPath,
                          ISdkCallBack callBack) {
        shared = type;
        answer(callBack, !TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(picPath) && new File(picPath).isFile());
    }

    private static void answer(final ISdkCallBack callBack, final boolean ok) {
        MAIN.post(() -> {
            if (ok) {
                callBack.success();
            } else {
                callBack.failure();
            }
        });
    }

    @Override
    public void gamaGetUserProfile(Activity activity, final UserProfileCallback callback) {
        final SLoginResponse account = current;
        final boolean cancelled = cancelled();
        MAIN.post(() -> {
            if (cancelled) {
                callback.onCancel();
            } else if (account == null) {
                callback.onError("not logged in");
            } else {
                callback.onSuccess(new UserInfo(account.getThirdId(), account.getNickName(), account.getGender(),
                        account.getBirthday(), String.valueOf(account.getIconUri())));
            }
        });
    }

    /** paging is the index of the page's first friend ("" for the first page). */
    @Override
    public void gamaFetchFriends(Activity activity, GamaThirdPartyType type, Bundle parameters, String paging, int limit,
                                 final FetchFriendsCallback callback) {
        final int total = FRIENDS.size();
        final int start = TextUtils.isEmpty(paging) ? 0 : Integer.parseInt(paging);
        final int end = Math.min(total, start + limit);
        final List<FriendProfile> friends = new ArrayList<FriendProfile>();
        final JSONArray data = new JSONArray();
        for (int i = start; i < end; i++) {
            FriendProfile friend = new FriendProfile();
            friend.setThirdId(FRIENDS.get(i));
            friends.add(friend);
            data.put(new JSONObject(Map.of("id", FRIENDS.get(i))));
        }
        final boolean loggedIn = current != null;
        final String next = end < total ? String.valueOf(end) : "";
        final String previous = start > 0 ? String.valueOf(Math.max(0, start - limit)) : "";
        MAIN.post(() -> {
            if (!loggedIn || start > total) {
                callback.onError();
                return;
            }
            // the page and, as the social platform's answers do, the cursors of its neighbours
            callback.onSuccess(new JSONObject(Map.of("data", data, "paging", Map.of("next", next, "previous", previous))),
                    friends, next, previous, total);
        });
    }

    /** Invites the friends with an id; fails when none has one. */
    @Override
    public void gamaInviteFriends(Activity activity, GamaThirdPartyType type, List<FriendProfile> friends, String message,
                                  final String title, final InviteFriendsCallback callback) {
        final List<String> ids = new ArrayList<String>();
        for (FriendProfile friend : friends) {
            if (!TextUtils.isEmpty(friend.getThirdId())) {
                ids.add(friend.getThirdId());
            }
        }
        MAIN.post(() -> {
            if (ids.isEmpty()) {
                callback.failure();
            } else {
                callback.success(title, ids);
            }
        });
    }

    @Override
    public boolean gamaShouldShareWithType(Activity activity, GamaThirdPartyType type) {
        return true;
    }
}
