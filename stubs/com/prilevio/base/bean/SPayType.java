/*
 * Stand-in for the login/pay SDK (not available here): the billing channels.
 */
package com.prilevio.base.bean;

public enum SPayType {
    GOOGLE, OTHERS
}
