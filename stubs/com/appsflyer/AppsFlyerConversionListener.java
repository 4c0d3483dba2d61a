/*
 * Stand-in for the AppsFlyer SDK's conversion listener (the ad-attribution service is not rebuilt):
 * the callbacks through which the attribution result or its failure is handed to the app.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
