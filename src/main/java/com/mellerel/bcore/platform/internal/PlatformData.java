/*
 * Keeps one process-wide holder for stats values and the game's role data, reached through
 * getInstance.
 */
package com.mellerel.bcore.platform.internal;

import com.mellerel.bcore.platform.internal.data.GameParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stats values (game_id) and the role data that the game sent.
 */
public class PlatformData {
    /**
     * Built eagerly when the class initialises, so getInstance never returns null and needs no
     * locking.
     */
    private static final PlatformData mInstance = new PlatformData();
    /**
     * A ConcurrentHashMap lets threads share stats, but it throws on a null key or value.
     */
    private final Map<String, Object> mStatsData = new ConcurrentHashMap<String, Object>();
    private final GameParams mGameData = new GameParams();

    public static PlatformData getInstance() {
        return mInstance;
    }

    public Map<String, Object> getStatsData() {
        return mStatsData;
    }

    public GameParams getGameData() {
        return mGameData;
    }
}
