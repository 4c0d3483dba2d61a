/*
 * The three normal overloads differ only in the type of data and all forward to the sendResult of
 * the SocialModule singleton; the overload without data passes null.
 */
package com.elvano.bcore.module.social;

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

    private static void send(String func, int status, String msg, Object data) {
        SocialModule.getInstance().sendResult(func, status, msg, data);
    }
}
