package com.elvano.bcore.module.social;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a social result {"code","msg"[,"data"]} to the listener SocialModule was initialised with.
 */
public class SocialCallback {

    public static void normal(String func, int status, String msg) {
        send(func, status, msg, null);
    }

    public static void normal(String func, int status, String msg, JSONObject data) {
        send(func, status, msg, data);
    }

    public static void normal(String func, int status, String msg, String data) {
        send(func, status, msg, data);
    }

    /** Before init the listener is null, so the result is logged and dropped. */
    private static void send(String func, int status, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", status);
            json.put("msg", msg);
            json.put("data", data);
        } catch (JSONException e) {
            BCoreLog.e("social callback json: " + e.getMessage());
        }
        BCoreLog.d("socialCallback: " + func + ", " + json);
        OnModuleListener listener = SocialModule.getInstance().getModuleListener();
        if (listener != null) {
            listener.onModule(SocialModule.getInstance().getModuleName(), func, json.toString());
        } else {
            BCoreLog.w("module listener is null, social callback invalid");
        }
    }
}
