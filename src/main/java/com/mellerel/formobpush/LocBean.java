/*
 * Carries one local notification's values, all as strings, for Gson to write inside LocPushBean's
 * data.
 */
package com.mellerel.formobpush;

/**
 * A local notification under the game's own key names.
 */
public class LocBean {
    private String alertBody;
    private String alertTitle;
    /**
     * isAlarm and fireDate stay the strings they arrived as and are not parsed to a boolean or a
     * time.
     */
    private String isAlarm;
    private String identifier;
    private String fireDate;

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public void setIsAlarm(String isAlarm) {
        this.isAlarm = isAlarm;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setFireDate(String fireDate) {
        this.fireDate = fireDate;
    }
}
