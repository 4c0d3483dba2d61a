/*
 * Stand-in for the login/pay SDK (not available here): its factory hands out the stand-in SDK.
 */
package com.prilevio.sdk.out;

public class GamaFactory {

    public static IGama create() {
        return new StandInGama();
    }
}
