/*
 * Part of the stand-in server (StandInServer): the game's servers and roles (GServerSDK's six
 * endpoints). Each game has the servers 1 to 3 from its first ask; ROLES keeps the roles sent to it.
 */
package com.elvano.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.elvano.server.StandInServer.status;

public class GServerAnswers {
    /** The roles sent, by game|op|user|server|role. */
    public static final Map<String, JSONObject> ROLES = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, List<JSONObject>> SERVERS = new HashMap<String, List<JSONObject>>();

    /** The answer to path, or null when it is not this part's path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        String key = p.get("gameId") + "|" + p.get("opId") + "|" + p.get("userId") + "|" + p.get("serverId") + "|" + p.get("roleId");
        switch (path) {
            case "/server/queryServerList": {
                List<JSONObject> all = servers(p.get("gameId"), p.get("columns"), null);
                int size = Integer.parseInt(p.getOrDefault("pageSize", "0")), from = (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size;
                List<JSONObject> page = size > 0 ? all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())) : all;
                return ok(new JSONObject().put("totalCount", all.size()).put("list", new JSONArray(page)));
            }
            case "/server/queryAppointServer":
                return ok(new JSONArray(servers(p.get("gameId"), p.get("columns"), Arrays.asList(p.getOrDefault("serverIds", "").split(",")))));
            case "/gameRole/queryGameRoleList": {
                JSONArray roles = new JSONArray();
                for (JSONObject role : ROLES.values()) {
                    if (role.getString("gameId").equals(p.get("gameId")) && role.getString("userId").equals(p.get("userId"))
                            && ("1".equals(p.get("isMix")) || role.getString("opId").equals(p.get("opId")))) {
                        roles.put(role);
                    }
                }
                return p.get("appId") == null ? status(0, "no appId") : ok(roles);
            }
            case "/gameRole/batchUpdateGameRoles": {
                if (p.get("appId") == null) {
                    return status(0, "no appId");
                }
                JSONArray roles = new JSONArray(p.get("data"));
                for (int i = 0; i < roles.length(); i++) {
                    JSONObject r = roles.getJSONObject(i);
                    ROLES.put(r.get("gameId") + "|" + r.get("opId") + "|" + r.get("userId") + "|" + r.get("serverId") + "|" + r.get("roleId"), r);
                }
                return ok(null);
            }
            case "/gameRole/deleteGameRole":
                ROLES.remove(key);
                return ok(null);
            case "/gameRole/updateLoginTime":
                if (!ROLES.containsKey(key)) {
                    return status(0, "no such role");
                }
                ROLES.get(key).put("loginTime", Long.parseLong(p.get("loginTime")));
                return ok(null);
            default:
                return null;
        }
    }

    /** The game's servers (of ids, when given), with only the columns asked for besides server_id. */
    private static List<JSONObject> servers(String gameId, String columns, List<String> ids) throws Exception {
        if (!SERVERS.containsKey(gameId)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 1; i <= 3; i++) {
                list.add(new JSONObject().put("server_id", "" + i).put("server_name", "server " + i).put("game_id", gameId));
            }
            SERVERS.put(gameId, list);
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject server : SERVERS.get(gameId)) {
            if (ids == null || ids.contains(server.getString("server_id"))) {
                JSONObject s = columns == null ? server : new JSONObject(server, new JSONArray(columns).join(",").replace("\"", "").split(","));
                list.add(s.put("server_id", server.getString("server_id")));
            }
        }
        return list;
    }

    private static JSONObject ok(Object data) throws Exception {
        return status(1, "success").put("data", data);
    }
}
