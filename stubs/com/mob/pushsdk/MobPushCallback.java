/*
 * Stand-in for the MobTech push SDK's callback of an asynchronous answer (the push service is not
 * rebuilt).
 */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
