package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

import java.util.HashMap;
import java.util.Map;

/**
 * The role values of the game's role events; each event adds its values to the earlier ones.
 */
public class GameParams {
    private final Map<String, String> mParams = new HashMap<String, String>();

    /**
     * A key sent again replaces its old value, and keys left out keep theirs. String.valueOf turns
     * a null value into "null".
     */
    public synchronized void update(Map<String, Object> params) {
        for (Map.Entry<String, Object> param : params.entrySet()) {
            mParams.put(param.getKey(), String.valueOf(param.getValue()));
        }
    }

    /**
     * Returns a copy, so the GameData does not change with later updates.
     */
    public synchronized GameData convert() {
        return new GameData(new HashMap<String, String>(mParams));
    }

    /**
     * Each of these getters copies the whole map through convert().
     */
    public String getAccountId() {
        return convert().getAccountId();
    }

    public String getServerId() {
        return convert().getServerId();
    }

    public String getRoleId() {
        return convert().getRoleId();
    }
}
