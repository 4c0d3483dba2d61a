/*
 * Part of the stand-in server (StandInServer): the person centre: sign-in, verification codes, phone/e-mail and guest
 * binding, head picture, gifts and the serials players got, red dots. Bindings are written into
 * PlatAnswers.USERS so member info tells them. Tests read CODES (the code sent to a phone or e-mail), may add GIFTS
 * (addGift), SERIALS and set UNREAD's event/guide/notice counts.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.elvano.server.StandInServer.code;

public class PersonAnswers {
    /** The last verification code sent, by phone number or e-mail. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    /** The gifts, oldest first: category, goodsType, goodsTypeName, awardDesc, total (remaining), time (ms added). */
    public static final List<JSONObject> GIFTS = new ArrayList<JSONObject>();
    /** The serials each player got, by user id: goodsName, serial, awardDesc, category, goodsType, isNew. */
    public static final Map<String, List<JSONObject>> SERIALS = new ConcurrentHashMap<String, List<JSONObject>>();
    /** Unread system messages: event, guide, notice counts. */
    public static final JSONObject UNREAD = new JSONObject(Map.of("event", 0, "guide", 0, "notice", 0));
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    /** Each player's points and whether they signed in today, by user id; member info tells them. */
    static final Map<String, Integer> POINTS = new ConcurrentHashMap<String, Integer>();
    static final Map<String, Boolean> SIGNED = new ConcurrentHashMap<String, Boolean>();
    private static int serials;

    static {
        for (int i = 1; i <= 25; i++) {
            GIFTS.add(gift("禮包" + i, "道具 x" + i, 3));
        }
    }

    /** A new gift of total pieces; under the server's lock, as the server reads the gifts under it. */
    public static JSONObject addGift(String name, String desc, int total) {
        synchronized (StandInServer.class) {
            JSONObject gift = gift(name, desc, total);
            GIFTS.add(gift);
            return gift;
        }
    }

    private static JSONObject gift(String name, String desc, int total) {
        return new JSONObject(Map.of("category", "c" + (GIFTS.size() + 1), "goodsType", "t", "goodsTypeName", name,
                "awardDesc", desc, "total", total, "time", System.currentTimeMillis()));
    }

    /** The request's user: its userId, or for the status calls, which carry the token only, the user of that token. */
    static String user(Map<String, String> p) {
        if (!p.getOrDefault("userId", "").isEmpty()) {
            TOKENS.put(p.getOrDefault("loginToken", ""), p.get("userId"));
        }
        String user = p.getOrDefault("userId", "");
        return user.isEmpty() ? TOKENS.getOrDefault(p.getOrDefault("token", ""), "") : user;
    }

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        String user = user(p);
        JSONObject info = PlatAnswers.USERS.get(user);
        List<JSONObject> mine = SERIALS.computeIfAbsent(user, u -> new ArrayList<JSONObject>());
        String phone = p.getOrDefault("phone", ""), email = p.getOrDefault("email", "");
        switch (path) {
            case "/plat/signin_reward.app":
                if (SIGNED.put(user, true) != null) {
                    return code("1001", "今天已簽到");
                }
                return code("1000", "簽到成功，獲得 10 積分").put("addGold", 10).put("goldValue", POINTS.merge(user, 10, Integer::sum));
            case "/plat/phone_send_vcode.app":
            case "/plat/email_send_vcode.app": {
                String to = phone.isEmpty() ? email : phone;
                if (to.isEmpty()) {
                    return code("1001", "請填寫手機或郵箱");
                }
                CODES.put(to, String.valueOf(100000 + (int) (Math.random() * 900000)));
                return code("1000", "驗證碼已發送");
            }
            case "/plat/bind_phone.app":
            case "/plat/bind_email.app": {
                String to = path.contains("phone") ? phone : email;
                if (info == null || to.isEmpty() || !p.getOrDefault("vcode", "").equals(CODES.remove(to))) {
                    return code("1001", "驗證碼錯誤");
                }
                JSONObject data = path.contains("phone")
                        ? new JSONObject().put("phone", to).put("areaCode", p.get("areaCode")).put("orgPhone", to).put("isAuthPhone", true)
                        : new JSONObject().put("email", to).put("orgEmail", to).put("isAuthEmail", true);
                info.put(path.contains("phone") ? "phoneInfo" : "emailInfo", data);
                return code("1000", "綁定成功").put("data", data);
            }
            case "/plat/bind_gift.app":
                if (info == null || info.getJSONObject("phoneInfo").optString("phone").isEmpty() || info.has("bindGift")) {
                    return code("1001", "沒有可領的綁定禮包");
                }
                info.put("bindGift", true);
                return code("1000", "綁定禮包序號：" + serial(mine, "綁定手機禮包", "bindPhone", p.getOrDefault("goodsType", "")));
            case "/plat/mac_bind.app":
                if (info == null || p.getOrDefault("name", "").isEmpty() || p.getOrDefault("pwd", "").isEmpty()) {
                    return code("1001", "請填寫帳號和密碼");
                }
                info.put("accountName", p.get("name")).put("statusInfo", new JSONObject().put("isBindGamaAccount", true));
                return code("1000", "綁定成功");
            case "/plat/user_header.app":
                if (info == null || p.getOrDefault("pic", "").isEmpty()) {
                    return code("1001", "沒有頭像");
                }
                info.put("icon", p.get("pic"));
                return code("1000", "頭像已更換");
            case "/plat/gift_list.app": {
                JSONObject answer = paged(GIFTS, p);
                JSONArray page = answer.getJSONArray("result");
                for (int i = 0; i < page.length(); i++) {
                    JSONObject gift = page.getJSONObject(i);
                    page.put(i, new JSONObject(gift.toString()).put("userHasGot", find(mine, gift) != null));
                }
                return answer;
            }
            case "/plat/gift_serial.app":
                for (JSONObject gift : GIFTS) {
                    if (gift.getString("category").equals(p.get("category")) && gift.getString("goodsType").equals(p.get("goodsType"))) {
                        boolean got = find(mine, gift) != null;
                        if (got || gift.getInt("total") == 0) {
                            return code("1001", got ? "已領取" : "已領完");
                        }
                        gift.put("total", gift.getInt("total") - 1);
                        String serial = serial(mine, gift.getString("goodsTypeName"), gift.getString("category"), gift.getString("goodsType"));
                        return code("1000", "領取成功").put("serial", serial).put("lastCount", gift.getInt("total"));
                    }
                }
                return code("1001", "沒有這個禮包");
            case "/plat/gift_self_list.app":
                return paged(mine, p);
            case "/plat/new_gift_status.app":
                return code("1000", "").put("result", GIFTS.isEmpty() ? 0 : GIFTS.get(GIFTS.size() - 1).getLong("time"));
            case "/plat/new_gift_serial_status.app": {
                int count = 0;
                for (JSONObject serial : mine) {
                    count += serial.getString("isNew").equals("1") ? 1 : 0;
                    serial.put("isNew", "u".equals(p.get("type")) ? "0" : serial.getString("isNew"));
                }
                return code("1000", "").put("result", "u".equals(p.get("type")) ? 0 : count);
            }
            case "/plat/unread_msg.app":
                return code("1000", "").put("result", UNREAD);
            default:
                return null;
        }
    }

    /** A new serial of the gift for the player. */
    private static String serial(List<JSONObject> mine, String name, String category, String goodsType) throws Exception {
        String serial = "SN" + (1000 + ++serials);
        mine.add(0, new JSONObject(Map.of("goodsName", name, "serial", serial, "awardDesc", name, "category", category,
                "goodsType", goodsType, "isNew", "1")));
        return serial;
    }

    private static JSONObject find(List<JSONObject> mine, JSONObject gift) throws Exception {
        for (JSONObject serial : mine) {
            if (serial.getString("category").equals(gift.getString("category")) && serial.getString("goodsType").equals(gift.getString("goodsType"))) {
                return serial;
            }
        }
        return null;
    }

    /** Page pageNum (from 1) of pageSize items, with the list's totals. */
    private static JSONObject paged(List<JSONObject> list, Map<String, String> p) throws Exception {
        int num = Integer.parseInt(p.getOrDefault("pageNum", "1")), size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        JSONArray page = new JSONArray(list.subList(Math.min(list.size(), (num - 1) * size), Math.min(list.size(), num * size)));
        return code("1000", "").put("pageIndex", p.getOrDefault("pageNum", "1")).put("pageSize", size).put("total", list.size())
                .put("totalPage", (list.size() + size - 1) / size).put("result", page);
    }
}
