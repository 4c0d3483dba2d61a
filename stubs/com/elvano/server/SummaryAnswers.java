/*
 * Part of the stand-in server (StandInServer): the summary screen's limited activities, the switch config (the platform
 * config's tree) and the video lists. Tests may change ACTIVITIES and VIDEOS.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SummaryAnswers {
    /** The limited activities: activityCode, activityName, gameCode; an activity's page is /page/<activityCode>. */
    public static final List<JSONObject> ACTIVITIES = new CopyOnWriteArrayList<JSONObject>();
    /** The videos, newest first: id, type, title; a video's page is /page/video-<id>. */
    public static final List<JSONObject> VIDEOS = new CopyOnWriteArrayList<JSONObject>();

    static {
        ACTIVITIES.add(new JSONObject(Map.of("activityCode", "a1", "activityName", "首儲禮", "gameCode", "1001")));
        ACTIVITIES.add(new JSONObject(Map.of("activityCode", "a2", "activityName", "週末雙倍", "gameCode", "1001")));
        for (int i = 25; i > 0; i--) {
            VIDEOS.add(new JSONObject(Map.of("id", "v" + i, "type", "hot", "title", "影片" + i)));
        }
    }

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        JSONArray result = new JSONArray();
        if (path.endsWith("/limited_activity.app")) {
            for (JSONObject a : ACTIVITIES) {
                if (a.getString("gameCode").equals(p.get("game"))) {
                    result.put(new JSONObject(a.toString()).put("activityUrl", StandInServer.page(a.getString("activityCode"))));
                }
            }
            return StandInServer.code("1000", "").put("result", result);
        } else if (path.equals("/pfconfig/hkqmcs/v1/switchConfig.json")) {
            return PlatAnswers.config();
        } else if (!path.endsWith("/video_list.app")) {
            return null;
        }
        // currentPage is the number of videos the player has already
        int from = Integer.parseInt(p.getOrDefault("currentPage", "0")), size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        for (JSONObject v : VIDEOS) {
            if (v.getString("type").equals(p.get("type")) && from-- <= 0 && size-- > 0) {
                result.put(new JSONObject(v.toString()).put("url", StandInServer.page("video-" + v.getString("id"))));
            }
        }
        return new JSONObject().put("result", result);
    }
}
