/*
 * Turns each platform event into one sendResult call on the platform module, with the event's
 * fixed function name, its code and a message. Logout adds its type and orderListCheck its
 * receipts as the data; the other events pass null.
 */
package com.mellerel.bcore.platform;

/**
 * Sends the platform results {"code","msg"[,"data"]} to the platform module's listener, each
 * under its function's name.
 */
public class PlatformCallback {
    private static final PlatformCallback mInstance = new PlatformCallback();

    public static PlatformCallback getInstance() {
        return mInstance;
    }

    /**
     * Unlike the others, here the function name comes from the caller and the message is always
     * empty.
     */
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
        PlatformModule.getInstance().sendResult(func, code, msg, data);
    }
}
