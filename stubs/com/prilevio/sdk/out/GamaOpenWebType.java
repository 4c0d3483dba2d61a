/*
 * Stand-in for the login/pay SDK (not available here): the kinds of web page it opens.
 */
package com.prilevio.sdk.out;

public enum GamaOpenWebType {
    SERVICE, CUSTOM_URL
}
