package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {

    /** Parses JSON object text; malformed text throws org.json.JSONException. */
    public static JSONObject parseObject(String text) {
        return new JSONObject(text);
    }
}
