/*
 * Stand-in for the login/pay SDK (not available here): the game languages it shows.
 */
package com.prilevio.base.bean;

public enum SGameLanguage {
    zh_TW
}
