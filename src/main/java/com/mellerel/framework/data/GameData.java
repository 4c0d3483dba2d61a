/*
 * Reads role values out of a string map by fixed keys such as accountId, serverId and roleLevel.
 */
package com.mellerel.framework.data;

import java.util.Map;

/**
 * The role values the game sent, read by key; an absent value is "".
 */
public class GameData {
    private final Map<String, String> mData;

    public GameData(Map<String, String> data) {
        // Keeps the map it is given without copying it, so later changes to that map show through
        // here.
        mData = data;
    }

    public String getData(String key, String def) {
        String value = mData.get(key);
        // A key mapped to null also gets def, as a missing key does; for example,
        // getData("roleId", "x") on an empty map returns "x".
        return value == null ? def : value;
    }

    public String getAccountId() {
        return getData("accountId", "");
    }

    public String getServerId() {
        return getData("serverId", "");
    }

    public String getServerName() {
        return getData("serverName", "");
    }

    public String getRoleId() {
        return getData("roleId", "");
    }

    public String getRoleName() {
        return getData("roleName", "");
    }

    public String getRoleLevel() {
        return getData("roleLevel", "");
    }
}
