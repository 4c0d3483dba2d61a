/*
 * A singleton that hands each settings lookup, key and default, straight to ConfigHandler.
 */
package com.mellerel.framework.data;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * The platform's view of the settings file.
 */
public class PlatformConfig {
    private static final PlatformConfig mInstance = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return mInstance;
    }

    /**
     * Returns whatever ConfigHandler gives; def is passed along, not applied here.
     */
    public String getData(String key, String def) {
        return ConfigHandler.getInstance().getConfigInfo(key, def);
    }
}
