package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonUtils {
    /** Beans by field name; a JSON object or array read into a String field comes as its JSON text. */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, new JsonDeserializer<String>() {
        @Override
        public String deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // A primitive gives its value, so JSON 5 reads as "5"; an object or array gives its
            // JSON text.
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
    }).create();

    /** Parses JSON object text; malformed text throws org.json.JSONException. */
    public static JSONObject parseObject(String text) {
        return new JSONObject(text);
    }

    public static <T> T parseObject(String text, Class<T> type) {
        // Gson matches keys to field names; keys without a field are skipped.
        return GSON.fromJson(text, type);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
