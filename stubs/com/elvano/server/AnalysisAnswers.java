/*
 * Part of the stand-in server (StandInServer): the analysis reports (events, custom data, online time).
 * It keeps each event it takes in REPORTS and answers the ids of those it took.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalysisAnswers {
    /** The events taken, in the order they came; the foreign reports' have "foreign": true. */
    public static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<JSONObject>();

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        if (!path.equals("/Api/Analysis") && !path.equals("/Api/Analysis/Foreign")) {
            return null;
        }
        JSONArray events = new JSONArray(p.getOrDefault("data", "[]")), ids = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (!event.optString("event_id").isEmpty() && !event.optString("event_label").isEmpty()) {
                REPORTS.add(event.put("foreign", path.endsWith("Foreign")));
                ids.put(event.get("id"));
            }
        }
        return StandInServer.status(1, "success").put("ids", ids);
    }
}
