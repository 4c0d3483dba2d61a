/*
 * Stand-in for the YouMe voice engine's callback interface (the engine is not rebuilt).
 */
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int eventType, int errorCode, String roomId, Object param);

    void onRequestRestAPI(int requestId, int errorCode, String query, String result);

    void onMemberChange(String channelId, MemberChange[] memberChanges, boolean isUpdate);

    void onBroadcast(int type, String channelId, String param1, String param2, String content);
}
