/*
 * Stand-in for the login/pay SDK (not available here): its entry interface, with the members the
 * game's code calls.
 */
package com.prilevio.sdk.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prilevio.base.bean.SGameLanguage;
import com.prilevio.base.bean.SPayType;
import com.prilevio.data.login.ILoginCallBack;
import com.prilevio.pay.utils.GamaQueryProductListener;
import com.prilevio.sdk.callback.IPayListener;
import com.prilevio.sdk.social.callback.FetchFriendsCallback;
import com.prilevio.sdk.social.callback.InviteFriendsCallback;
import com.prilevio.sdk.social.callback.UserProfileCallback;
import com.prilevio.thirdlib.facebook.FriendProfile;

import java.util.List;

public interface IGama {
    void setGameLanguage(Activity activity, SGameLanguage language);

    void initSDK(Activity activity);

    void onCreate(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void login(Activity activity, ILoginCallBack callBack);

    void pay(Activity activity, SPayType payType, String orderId, String productId, String extra, IPayListener listener);

    void registerRoleInfo(Activity activity, String roleId, String roleName, String roleLevel, String vipLevel,
                          String serverId, String serverName);

    void gamaQueryProductDetail(Activity activity, SPayType payType, List<String> skus, GamaQueryProductListener listener);

    void openWebview(Activity activity);

    void openWebPage(Activity activity, GamaOpenWebType type, String url);

    void openPlatform(Activity activity);

    void openFunction(Activity activity, GsFunctionType type, ISdkCallBack callBack);

    void gamaShare(Activity activity, GamaThirdPartyType type, String message, String linkUrl, String picPath,
                   ISdkCallBack callBack);

    void gamaGetUserProfile(Activity activity, UserProfileCallback callback);

    void gamaFetchFriends(Activity activity, GamaThirdPartyType type, Bundle parameters, String paging, int limit,
                          FetchFriendsCallback callback);

    void gamaInviteFriends(Activity activity, GamaThirdPartyType type, List<FriendProfile> friends, String message,
                           String title, InviteFriendsCallback callback);

    boolean gamaShouldShareWithType(Activity activity, GamaThirdPartyType type);
}
