package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the platform results {"code","msg"[,"data"]} to the platform module's listener, each
 * under its function's name.
 */
public class PlatformCallback {
    private static final PlatformCallback mInstance = new PlatformCallback();

    public static PlatformCallback getInstance() {
        return mInstance;
    }

    public void initResult(String func, int code) {
        extraResult(func, code, "");
    }

    public void logoutResult(String msg, int code, int type) {
        extraResult("logout", code, msg, type);
    }

    public void payResult(String msg, int code) {
        extraResult("pay", code, msg);
    }

    public void exitResult(String msg, int code) {
        extraResult("exit", code, msg);
    }

    public void orderFinishCheckResult(String json, int code) {
        extraResult("orderFinishCheck", code, json);
    }

    public void orderListCheckResult(String json, int code, String receipts) {
        extraResult("orderListCheck", code, json, receipts);
    }

    public void extraResult(String func, int code, String msg) {
        extraResult(func, code, msg, null);
    }

    public void extraResult(String func, int code, String msg, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("data", data);
        } catch (JSONException e) {
            BCoreLog.e("platform result " + func + ": " + e);
        }
        BCoreLog.d("platform result " + func + ": " + result);
        OnModuleListener listener = PlatformModule.getInstance().getModuleListener();
        if (listener != null) {
            listener.onModule(PlatformModule.MODULE_NAME, func, result.toString());
        } else {
            BCoreLog.w("module listener is null, platform callback invalid");
        }
    }
}
