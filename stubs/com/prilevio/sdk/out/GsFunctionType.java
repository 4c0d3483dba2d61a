/*
 * Stand-in for the login/pay SDK (not available here): the account functions it opens.
 */
package com.prilevio.sdk.out;

public enum GsFunctionType {
    BIND_ACCOUNT
}
