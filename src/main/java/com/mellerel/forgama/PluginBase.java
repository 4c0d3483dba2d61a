package com.mellerel.forgama;

import com.elvano.bcore.base.BCoreLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

    /** The login verify payload: uid, timestamp and access token; null when it can't be built. */
    public static JSONObject assembleLoginPlatformParam(String uid, String timestamp, String accessToken) {
        // In org.json, putting a null value removes the key, so a null uid, timestamp or token
        // leaves that key out rather than failing.
        try {
            JSONObject param = new JSONObject();
            param.put("uid", uid);
            param.put("timestamp", timestamp);
            param.put("access_token", accessToken);
            return param;
        } catch (JSONException e) {
            BCoreLog.e("login param: " + e);
            return null;
        }
    }
}
