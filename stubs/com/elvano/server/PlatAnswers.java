/*
 * Part of the stand-in server (StandInServer): the user centre's start: float control, member info, platform config,
 * phone area codes, red dot, and the web pages the config and the SDK link to (/page/<name>). Member info tells the
 * points and today's sign-in that PersonAnswers keeps. Tests may change BUTTONS
 * and CONFIG; USERS holds each player's userInfo, made on the first member-info call.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatAnswers {
    /** The floating menu's items: itemName, itemType, webUrl (a page name here), iconUrl, fullHiddenType. */
    public static final List<JSONObject> BUTTONS = new ArrayList<JSONObject>();
    /** The player's userInfo by user id. */
    public static final Map<String, JSONObject> USERS = new ConcurrentHashMap<String, JSONObject>();
    /**
     * The platform config tree (ProcessDatasUtils' ids): "1" person with "1-1" shop and "1-2" system info pages, "2"
     * summary pages, "3" customer service with "3-1" FAQ pages, "3-2" ask, "3-3" online service. An entry's url is
     * its page.
     */
    public static JSONArray CONFIG;

    static {
        String[][] items = {{"客服", "cs"}, {"我", "person"}, {"動圖", "gif"}, {"活動", "newsandactivity"}, {"隱藏", "fhide"}};
        for (String[] item : items) {
            BUTTONS.add(new JSONObject(Map.of("itemName", item[0], "itemType", item[1], "webUrl", item[1], "iconUrl", "",
                    "fullHiddenType", item[1].equals("fhide") ? 1 : 0)));
        }
        try {
            CONFIG = new JSONArray().put(entry("1", "我", entry("1-1", "商城", entry("1-1-1", "道具"), entry("1-1-2", "禮包")),
                            entry("1-2", "系統消息", entry("1-2-1", "公告"), entry("1-2-2", "活動"))))
                    .put(entry("2", "資訊", entry("2-1", "新聞"), entry("2-2", "攻略")))
                    .put(entry("3", "客服", entry("3-1", "常見問題", entry("3-1-1", "帳號"), entry("3-1-2", "儲值")),
                            entry("3-2", "提問"), entry("3-3", "線上客服")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        String user = PersonAnswers.user(p);
        if (path.startsWith("/page/")) {
            return "<html><head><title>" + path.substring(6) + "</title></head><body>" + path.substring(6) + "</body></html>";
        } else if (path.matches("/config/[^/]+/platform_config\\.txt")) {
            return config();
        } else if (path.equals("/config/phone_area_code.txt")) {
            return "[{\"areaCode\":\"886\",\"name\":\"台灣\"},{\"areaCode\":\"852\",\"name\":\"香港\"}]";
        } else if (path.endsWith("/getNewRedDot.app")) {
            // news for the player: a customer-service reply not yet read
            return new JSONObject().put("code", CsAnswers.unread(user) > 0 ? "1000" : "1001");
        } else if (!"9".equals(p.get("reqType")) && !"2".equals(p.get("reqType"))) {
            return null;
        } else if (user.isEmpty()) {
            return StandInServer.code("1001", "not logged in");
        } else if ("9".equals(p.get("reqType"))) {
            JSONArray buttons = new JSONArray();
            for (JSONObject button : BUTTONS) {
                buttons.put(new JSONObject(button.toString()).put("webUrl", StandInServer.page(button.getString("webUrl"))));
            }
            return new JSONObject().put("code", "1000").put("isOpen", true).put("buttons", buttons);
        }
        boolean guest = "guest".equals(p.get("loginType"));
        JSONObject info = USERS.computeIfAbsent(user, id -> new JSONObject(Map.of("uid", id, "username", "player" + id, "sex", "1",
                "registPlatform", p.getOrDefault("loginType", ""), "phoneInfo", new JSONObject(), "emailInfo", new JSONObject(),
                "statusInfo", new JSONObject(Map.of("isVisitorLogin", guest, "isBindGamaAccount", !guest)))));
        return StandInServer.code("1000", "").put("result", new JSONObject()
                .put("memberInfo", new JSONObject().put("memberLevelInfo", new JSONObject().put("memberLevel", 1)
                                .put("goldValue", PersonAnswers.POINTS.getOrDefault(user, 0)))
                        .put("dailyLoginInfo", new JSONObject().put("isSignin", PersonAnswers.SIGNED.containsKey(user))))
                .put("userInfo", info));
    }

    /** The platform config, each url its page's address. */
    static String config() throws Exception {
        return pages(new JSONArray(CONFIG.toString())).toString();
    }

    private static JSONObject entry(String id, String name, JSONObject... subList) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("url", id).put("isOpen", true).put("subList", new JSONArray(subList));
    }

    /** The tree with each url made its page's address. */
    private static JSONArray pages(JSONArray entries) throws Exception {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            entry.put("url", StandInServer.page(entry.getString("url"))).put("subList", pages(entry.getJSONArray("subList")));
        }
        return entries;
    }
}
