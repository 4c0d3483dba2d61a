/*
 * Stand-in for the MobTech push SDK's custom (pass-through) message; the type only.
 */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
