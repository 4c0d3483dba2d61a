/*
 * Singleton for the app id and key that GServerSDK.init sets; checkConfig is true only once both
 * hold non-null values, and only the id can be read back.
 */
package com.elvano.gserver;

/** The credentials given to GServerSDK.init. */
public class GSConfig {
    private static final GSConfig mInstance = new GSConfig();
    private String mAppId;
    private String mAppKey;

    public static GSConfig getInstance() {
        return mInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    public boolean checkConfig() {
        return mAppId != null && mAppKey != null;
    }
}
