package com.elvano.android.framework.json;

/**
 * A JSON object over org.json: an absent array is null, and a nested value reads as its JSON text.
 */
public class JSONObject {
    private final org.json.JSONObject mJson;

    public JSONObject(String text) {
        try {
            mJson = new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            // Bad JSON surfaces unchecked, as IllegalArgumentException with the JSONException as
            // cause.
            throw new IllegalArgumentException(e);
        }
    }

    public JSONArray getJSONArray(String key) {
        org.json.JSONArray array = mJson.optJSONArray(key);
        return array == null ? null : new JSONArray(array);
    }

    public String getString(String key) {
        try {
            // A missing key throws IllegalArgumentException; a nested object reads as JSON text, a
            // JSON null as "null".
            return mJson.get(key).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
