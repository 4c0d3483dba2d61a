package com.elvano.bcore.module.stat;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * Internal stats events; with no stats server in the settings they are logged.
 */
public class StatsInternal {
    private static final StatsInternal mInstance = new StatsInternal();

    public static StatsInternal getInstance() {
        return mInstance;
    }

    public void report(String event, String desc, String detail, Map<String, Object> stats) {
        // Only logs. A null stats map is printed as "null".
        BCoreLog.d("stats " + event + " (" + desc + "): " + detail + " " + stats);
    }
}
