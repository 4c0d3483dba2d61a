/*
 * Stand-in for the AppsFlyer SDK's deep-link resolver (the ad-attribution service is not rebuilt):
 * only its callback type a, which AppsFlyerLib$1 implements.
 */
package com.appsflyer;

import java.util.Map;

final class p {

    interface a {
        void ˎ(Map<String, String> map);

        void ˋ(String str);
    }
}
