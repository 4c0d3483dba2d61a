/*
 * Holds URL preference key names, fixed lists of request parameter names, and helpers. The helpers
 * fall back to a stored map for empty URLs, log missing parameters and add a trailing slash. All
 * state is static, and checkUrl reads the map only when it is non-null.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.core.base.utils.SStringUtil;
import com.prilevio.plat.entrance.impl.OnCompleteListener;

import java.util.HashMap;

public class UrlUtils {

  public static final String GAME_PRE_KEY = "efunGamePreferredUrl";
  public static final String GAME_SPA_KEY = "efunGameSpareUrl";
  public static final String ADS_PRE_KEY = "efunAdsPreferredUrl";
  public static final String ADS_SPA_KEY = "efunAdsSpareUrl";
  public static final String LOGIN_PRE_KEY = "efunLoginPreferredUrl";
  public static final String LOGIN_SPA_KEY = "efunLoginSpareUrl";
  public static final String PAY_PRE_KEY = "efunPayPreferredUrl";
  public static final String PAY_SPA_KEY = "efunPaySpareUrl";
  public static final String PLATFORM_PRE_KEY = "efunPlatformPreferredUrl";
  public static final String PLATFORM_PRE_WEB_KEY = "efunPlatformWebPreferredUrl";
  public static final String FB_PRE_KEY = "efunFbPreferredUrl";
  public static final String FB_SPA_KEY = "efunFbSpareUrl";
  public static final String ACTIVITY_PRE_KEY = "efunActivityPreferredUrl";
  public static final String ACTIVITY_SPA_KEY = "efunActivitySpareUrl";

  private static String[] defaultValues;
  private static String[] defaultValuess;
  private static HashMap<String, String> maps;
  private static String[] urlKeys;

  public static void initUrl(Context context, String path_cdn, String path_server, String path_platform_type, String gameCode, HashMap<String, String> urlMap, OnCompleteListener onCompleteListener) {
    // Calls onComplete only when path_cdn is empty and a listener is given; otherwise it returns
    // without calling the listener.
    if (TextUtils.isEmpty(path_cdn) && onCompleteListener != null)
      onCompleteListener.onComplete();
  }

  /**
   * url为空时按key从maps中取出对应url
   *
   * @param key
   * @param url
   * @return
   */
  public static String checkUrl(Context context, String key, String url) {
    // An empty key is refused with NullPointerException even when url is set.
    if (TextUtils.isEmpty(key)) {
      throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");
    }

    // A non-empty url is returned as given; only an empty one is looked up in the map, and the
    // lookup can still return null.
    if (TextUtils.isEmpty(url) && maps != null) {
      url = maps.get(key);
    }

    return url;
  }

  /**
   * Each getter builds a new array, so a caller may change the result.
   */
  public static String[] getUserKeys() {
    return new String[]{"uid", "gameCode", "sign", "timestamp", "roleId", "language", "serverCode", "loginType"};
  }

  public static String[] getPayKeys() {
    return new String[]{"gameCode", "serverCode", "efunLevel", "creditId", "uid", "remark",
            "roleId", "language", "payFrom", "area"};
  }

  public static String[] getFloatKeys() {
    return new String[]{"gameCode", "efunLevel", "uid", "sign", "timestamp", "language", "payFrom"};
  }

  /**
   * 所有需要检查的参数key
   *
   * @return
   */
  public static String[] getAllParamsKeys() {
    return new String[]{"uid", "gameCode", "serverCode", "roleId", "sign", "timestamp",
            "language", "efunLevel", "creditId", "remark", "payFrom", "vipLevel",
            "loginType", "platformType", "area"};
  }

  /**
   * Every key from getAllParamsKeys is looked up; values must be Strings, and a missing or empty
   * one is only logged, never thrown as an error.
   */
  public static void checkAllParams(HashMap<String, Object> paramsMap) {
    for (int i = 0; i < getAllParamsKeys().length; i++) {
      String value = (String) paramsMap.get(getAllParamsKeys()[i]);
      if (SStringUtil.isEmpty(value)) {
        Log.e("platform", getAllParamsKeys()[i] + " 为空或者没有设置!");
      }
    }
  }

  /**
   * 检查最后一位是否是/
   *
   * @param url
   * @return
   */
  public static String checkUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      url = "";
    } else {
      if (!url.endsWith("/")) {
        url = url + "/";
      }
    }
    return url;
  }
}
