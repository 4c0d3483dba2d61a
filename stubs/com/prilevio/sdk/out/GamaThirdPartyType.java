/*
 * Stand-in for the login/pay SDK (not available here): the social platforms it shares to.
 */
package com.prilevio.sdk.out;

public enum GamaThirdPartyType {
    FACEBOOK, FACEBOOK_MESSENGER
}
