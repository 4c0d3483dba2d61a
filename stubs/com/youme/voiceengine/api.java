/*
 * Stand-in for the YouMe voice engine (the engine is not rebuilt): keeps the callback and the
 * volume it is given, and answers joins and leaves through onEvent.
 */
package com.youme.voiceengine;

public class api {
    private static YouMeCallBackInterface sCallback;
    private static int sVolume = 100;

    public static void SetCallback(YouMeCallBackInterface callback) {
        sCallback = callback;
    }

    public static int init(String appKey, String secretKey, int serverZone, String extServerZone) {
        return appKey == null || secretKey == null ? 1 : 0;
    }

    public static int unInit() {
        return 0;
    }

    /** Event 2: joined. */
    public static int joinChannelSingleMode(String userId, String channelId, int userRole, boolean autoRecv) {
        sCallback.onEvent(2, 0, channelId, null);
        return 0;
    }

    /** Event 5: left every channel. */
    public static int leaveChannelAll() {
        sCallback.onEvent(5, 0, "", null);
        return 0;
    }

    public static int setOutputToSpeaker(boolean outputToSpeaker) {
        return 0;
    }

    public static void setSpeakerMute(boolean mute) {
    }

    public static void setMicrophoneMute(boolean mute) {
    }

    public static void setVolume(int volume) {
        sVolume = volume;
    }

    public static int getVolume() {
        return sVolume;
    }

    public static int setReleaseMicWhenMute(boolean enabled) {
        return 0;
    }
}
