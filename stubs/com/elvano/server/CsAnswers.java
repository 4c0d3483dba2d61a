/*
 * Part of the stand-in server (StandInServer): customer service: questions asked, replies, scores.
 * Service answers each player message at once, quoting it; a question's replies are new until
 * the player opens it. Tests may seed QUESTIONS through ask and read PICS.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.elvano.server.StandInServer.code;

public class CsAnswers {
    /** The questions asked, oldest first: aqId, userId, questionsTitle, read, replies, ... */
    public static final List<JSONObject> QUESTIONS = new ArrayList<JSONObject>();
    /** The pictures uploaded, by the imgUrl answered: their address on the stand-in server, which serves them there. */
    public static final Map<String, byte[]> PICS = new LinkedHashMap<String, byte[]>();
    private static int ids;

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        String user = p.getOrDefault("userId", "");
        JSONObject q = find(p.get("aqId"));
        switch (path) {
            case "/game/cs_game_infos.app": {
                JSONArray roles = new JSONArray();
                if (!p.getOrDefault("roleId", "").isEmpty()) {
                    roles.put(new JSONObject().put("roleid", p.get("roleId")).put("name", p.get("roleName")).put("level", p.get("roleLevel")));
                }
                return code("1000", "").put("gameName", p.get("gameCode")).put("serverName", p.get("serverName")).put("list", roles);
            }
            case "/plat/cs_ask.app":
                if (p.getOrDefault("questionTitle", "").isEmpty() || p.getOrDefault("content", "").isEmpty()) {
                    return code("1001", "title and content are required");
                }
                q = ask(user, p.get("questionTitle"), p.get("content"), p.getOrDefault("filePath", ""), System.currentTimeMillis());
                q.put("gameCode", p.get("gameCode")).put("aqType", p.get("aqType")).put("phone", p.get("phone")).put("email", p.get("email"));
                return code("1000", "question " + q.getString("aqId") + " received");
            case "/plat/cs_reply_list.app": {
                boolean old = "1".equals(p.get("isOld"));
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (int i = QUESTIONS.size() - 1; i >= 0; i--) {
                    JSONObject each = QUESTIONS.get(i);
                    if ((user.isEmpty() || user.equals(each.getString("userId"))) && each.getBoolean("read") == old) {
                        list.add(each);
                    }
                }
                int page = Integer.parseInt(p.getOrDefault("papgeNum", "0")), size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                JSONArray result = new JSONArray();
                for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) {
                    JSONObject each = list.get(i);
                    result.put(new JSONObject().put("aqId", each.get("aqId")).put("questionsTitle", each.get("questionsTitle"))
                            .put("theQuestions", each.get("theQuestions")).put("createTime", each.get("createTime"))
                            .put("modifiedTime", each.get("modifiedTime")).put("hasNew", old ? "0" : "1"));
                }
                return code("1000", "").put("pageIndex", page).put("pageSize", size).put("total", list.size())
                        .put("totalPage", (list.size() + size - 1) / size).put("result", result);
            }
            case "/plat/cs_question_detail.app":
                if (q == null) {
                    return code("1001", "no such question");
                }
                q.put("read", true);
                return code("1000", "").put("result", q.getJSONArray("replies"));
            case "/plat/cs_reask.app":
                if (q == null || p.getOrDefault("content", "").isEmpty()) {
                    return code("1001", "no such question or no content");
                }
                say(q, p.get("content"), p.getOrDefault("imgUrl", ""), System.currentTimeMillis());
                return code("1000", "question " + q.getString("aqId") + " asked again");
            case "/plat/cs_score.app": {
                int score = Integer.parseInt(p.getOrDefault("score", "0"));
                for (JSONObject each : QUESTIONS) {
                    JSONArray replies = each.getJSONArray("replies");
                    for (int i = 0; i < replies.length(); i++) {
                        JSONObject reply = replies.getJSONObject(i);
                        if (reply.getString("id").equals(p.get("tcspid")) && "cs".equals(reply.getString("replyRole"))) {
                            if (score < 1 || score > 5 || reply.getInt("score") != 0) {
                                return code("1001", "score 1 to 5, once");
                            }
                            reply.put("score", score);
                            return code("1000", "scored " + score);
                        }
                    }
                }
                return code("1001", "no such reply");
            }
            case "/plat/new_reply_status.app":
                // the call carries the token only
                return code("1000", "").put("count", unread(PersonAnswers.user(p)));
            case "/plat/upload_pic.app": {
                byte[] pic = Base64.getDecoder().decode(p.getOrDefault("pic", ""));
                if (pic.length == 0) {
                    return code("1001", "no picture");
                }
                String url = StandInServer.base + "/cs/pic/" + (++ids) + ".jpg";
                PICS.put(url, pic);
                return code("1000", "uploaded").put("imgUrl", url);
            }
            default:
                return null;
        }
    }

    /** How many of the user's questions have a reply not yet read. */
    static int unread(String user) throws Exception {
        int count = 0;
        for (JSONObject q : QUESTIONS) {
            count += user.equals(q.getString("userId")) && !q.getBoolean("read") ? 1 : 0;
        }
        return count;
    }

    /** Keeps a question of userId asked at time (ms), with its first message and the reply to it. */
    public static JSONObject ask(String userId, String title, String content, String img, long time) throws Exception {
        synchronized (StandInServer.class) {
            JSONObject q = new JSONObject().put("aqId", "q" + (++ids)).put("userId", userId).put("questionsTitle", title)
                    .put("theQuestions", content).put("createTime", format(time)).put("replies", new JSONArray());
            QUESTIONS.add(q);
            say(q, content, img, time);
            return q;
        }
    }

    /** The player's message and service's reply quoting it: the question has a new reply. */
    private static void say(JSONObject q, String content, String img, long time) throws Exception {
        q.getJSONArray("replies").put(message("player", content, img, time))
                .put(message("cs", "Re: " + content + " (" + q.getString("questionsTitle") + ")", "", time));
        q.put("modifiedTime", format(time)).put("read", false);
    }

    private static JSONObject message(String role, String content, String img, long time) throws Exception {
        return new JSONObject().put("id", "r" + (++ids)).put("replyRole", role).put("content", content).put("img", img)
                .put("replyTime", format(time)).put("score", 0).put("icon", "");
    }

    private static JSONObject find(String aqId) throws Exception {
        for (JSONObject q : QUESTIONS) {
            if (q.getString("aqId").equals(aqId)) {
                return q;
            }
        }
        return null;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
