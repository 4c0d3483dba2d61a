/*
 * Each getter reads one named array from the "urls" object of the settings that ConfigHandler
 * loaded and copies it into a String array, looking it up afresh on every call.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server URL lists of the settings' "urls" object; an absent list is empty.
 */
public class BCoreUrls {
    private static final BCoreUrls mInstance = new BCoreUrls();

    public static BCoreUrls getInstance() {
        return mInstance;
    }

    public String[] getLoginVerifyUrls() {
        return getUrls("login_verify");
    }

    public String[] getOrderIDUrls() {
        return getUrls("order_id");
    }

    public String[] getHttpsUrls() {
        return getUrls("https");
    }

    public String[] getUserAgreementUrls() {
        return getUrls("user_agreement");
    }

    public String[] getProductUrls() {
        return getUrls("product");
    }

    private String[] getUrls(String key) {
        JSONObject urls = ConfigHandler.getInstance().getConfig().optJSONObject("urls");
        JSONArray list = urls == null ? null : urls.optJSONArray(key);
        // A missing "urls" object or key gives a zero-length array, never null; e.g.
        // {"urls":{"https":["a","b"]}} gives two entries for getHttpsUrls and none for the other
        // getters, and a non-string element comes back as its text.
        String[] result = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.optString(i);
        }
        return result;
    }
}
