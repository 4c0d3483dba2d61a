/*
 * Checks the Lua-facing social module, which passes YM-prefixed calls to YIMService chat, voice
 * and block-list features and answers Lua with JSON. call invokes a function and waits for the
 * result posted under the same name. Tests that expect no answer use assertQuiet, which runs
 * queued work and then requires that no social result was posted and no error was logged under
 * BCoreLog.TAG. The log is cleared before each test so errors from earlier tests cannot fail
 * assertQuiet.
 */
package com.elvano.bcore.module.social;

import android.util.Log;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.platform.LuaTestBase;
import com.elvano.platform.Platform;
import com.youme.imsdk.YIMService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class SocialTest extends LuaTestBase {
    /**
     * Receiver and chat type shared by both record starts in the audio test.
     */
    private static final String RECORD = "{\"receiver_id\":\"u8\",\"chat_type\":\"1\"}";

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * Only for functions that answer under their own name.
     */
    private static JSONObject call(String func, String json) throws Exception {
        Platform.invoke("social", func, json);
        return awaitLua("social", func);
    }

    /** No social result is left for Lua and no call failed or went unfound. */
    private static void assertQuiet() throws Exception {
        idle();
        for (String c : Cocos2dxLuaJavaBridge.CALLS) {
            // Each bridge call is a JSON string whose moduleName tells which module posted it; the
            // string itself is the failure message.
            assertNotEquals(c, "social", new JSONObject(c).getString("moduleName"));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BCoreLog.TAG)) {
            // The log message is shown if an error-level entry is found.
            assertNotEquals(item.msg, Log.ERROR, item.type);
        }
    }

    @Test
    public void loginAndLogout() throws Exception {
        JSONObject login = call("YMLogin", "{\"user_id\":\"u7\",\"password\":\"p\",\"token\":\"t\"}");
        assertEquals(1, login.getInt("code"));
        // data comes as a JSON string, not an object, so it is parsed again to read user_id.
        assertEquals("u7", new JSONObject(login.getString("data")).getString("user_id"));
        assertEquals("退出账号成功", call("YMLogout", "{}").getString("msg"));
    }

    @Test
    public void joinAndLeaveRoom() throws Exception {
        String room = "{\"room_id\":\"r1\"}";
        // The room id comes back in data, and leaving answers code 1.
        assertEquals("r1", call("YMJoinChatRoom", room).getJSONObject("data").getString("room_id"));
        assertEquals(1, call("YMLeaveChatRoom", room).getInt("code"));
    }

    @Test
    public void textIsSentAndAReceivedOneReachesLua() throws Exception {
        JSONObject sent = call("YMSendTextMessage", "{\"receiver_id\":\"u8\",\"chat_type\":\"1\",\"content\":\"hi\"}");
        assertEquals("发送文本信息成功", sent.getString("msg"));
        // A text from u8 reaches Lua as YMOnReceiveMessage, with sender and content in data.
        YIMService.getInstance().receiveTextMessage("u8", "u7", 1, "hello");
        JSONObject data = awaitLua("social", "YMOnReceiveMessage").getJSONObject("data");
        assertEquals("hello", data.getString("message_content"));
        assertEquals("u8", data.getString("sender_id"));
    }

    @Test
    public void audioIsSentOrCancelledOrOnlyRecognised() throws Exception {
        // Both calls are made before either result is awaited, so the results are read by name,
        // not by arrival.
        Platform.invoke("social", "YMStartRecordAudioMessage", RECORD);
        Platform.invoke("social", "YMStopAndSendAudioMessage", "{\"attach_msg\":\"a\"}");
        assertEquals("开始发送成功", awaitLua("social", "YMStartRecordAudioMessage").getString("msg"));
        assertEquals(1, awaitLua("social", "YMStopAndSendAudioMessage").getInt("code"));

        // With recognition set to 1, a second record-and-send runs before it is set back to 0.
        // Only the setting's answer is awaited; assertQuiet then requires that no social result is
        // left and no error was logged.
        Platform.invoke("social", "YMStartOnlyRecordAudioMessage", RECORD);
        Platform.invoke("social", "YMCancleAudioMessage", "{}");
        Platform.invoke("social", "YMStopAndSendAudioMessage", "{}");
        Platform.invoke("social", "YMSetOnlyRecognizeSpeechText", "{\"recognition\":\"1\"}");
        Platform.invoke("social", "YMStartRecordAudioMessage", RECORD);
        Platform.invoke("social", "YMStopAndSendAudioMessage", "{}");
        Platform.invoke("social", "YMSetOnlyRecognizeSpeechText", "{\"recognition\":\"0\"}");
        assertEquals("识别语音文字成功", awaitLua("social", "YMSetOnlyRecognizeSpeechText").getString("msg"));
        // Playback start and stop are checked only through assertQuiet.
        Platform.invoke("social", "YMStartPlayAudio", "{\"path\":\"/sdcard/im/1.wav\"}");
        Platform.invoke("social", "YMStopPlayAudio", "{}");
        assertQuiet();
    }

    @Test
    public void blockListAnswersTheUsersBlockedAndAFailedBlockIsReported() throws Exception {
        // Block results are posted under the YMUnBlockAllUser name, with the user under the key
        // uesr_id as spelt.
        assertEquals(1, call("YMUnBlockAllUser", "{}").getInt("code"));
        Platform.invoke("social", "YMBlockUser", "{\"user_id\":\"u1\",\"block\":\"1\"}");
        assertEquals("u1", awaitLua("social", "YMUnBlockAllUser").getJSONObject("data").getString("uesr_id"));
        // An empty user id gives code -1 under that same name.
        Platform.invoke("social", "YMBlockUser", "{\"user_id\":\"\",\"block\":\"1\"}");
        assertEquals(-1, awaitLua("social", "YMUnBlockAllUser").getInt("code"));
        // Blocking u2 and then unblocking u1 leaves u2 alone in user_list.
        Platform.invoke("social", "YMBlockUser", "{\"user_id\":\"u2\",\"block\":\"1\"}");
        Platform.invoke("social", "YMBlockUser", "{\"user_id\":\"u1\",\"block\":\"0\"}");
        JSONObject got = call("YMGetBlockUsers", "{}");
        assertEquals("[\"u2\"]", got.getJSONObject("data").getJSONArray("user_list").toString());
    }

    @Test
    public void accusationReportsTheUser() throws Exception {
        // All fields are strings, numbers included; the answer echoes user_id.
        JSONObject r = call("YMAccusation", "{\"user_id\":\"u9\",\"chat_type\":\"1\",\"reason\":\"2\","
                + "\"description\":\"d\",\"nickname\":\"n\",\"level\":\"3\",\"vip_level\":\"0\"}");
        assertEquals("举报成功", r.getString("msg"));
        assertEquals("u9", r.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void voiceChannelSpeakerAndMic() throws Exception {
        // The speaker switch answers with a message that starts with 0 and a bar.
        assertEquals("进入频道 success", call("YMJoinChannelSingleMode", "{\"user_id\":\"u7\",\"room_id\":\"v1\"}").getString("msg"));
        assertEquals("0|切换成功", call("YMsetOutputToSpeaker", "{\"loudspeaker\":\"0\"}").getString("msg"));
        // The mute calls are not awaited; assertQuiet covers them.
        Platform.invoke("social", "YMsetSpeakerMute", "{\"mute\":\"0\"}");
        Platform.invoke("social", "YMsetMicrophoneMute", "{\"mute\":\"1\"}");
        assertEquals(1, call("YMSetReleaseMicWhenMute", "{\"releasemic\":\"0\"}").getInt("code"));
        assertEquals("离开频道 success", call("YMLeaveChannelAll", "{}").getString("msg"));
        assertQuiet();
    }

    @Test
    public void noPrefixAnswersMinus7AndBadParamsAreOnlyLogged() throws Exception {
        // A function name without the YM prefix answers code -7 and names the function in msg.
        JSONObject r = call("Login", "{\"user_id\":\"u7\"}");
        assertEquals(-7, r.getInt("code"));
        assertEquals("no such this method-Login", r.getString("msg"));
        // An empty room id, chat type 3 and a non-numeric block flag post no Lua result, and
        // assertQuiet requires that none of them log at error level.
        Platform.invoke("social", "YMJoinChatRoom", "{\"room_id\":\"\"}");
        Platform.invoke("social", "YMSendTextMessage", "{\"receiver_id\":\"u8\",\"chat_type\":\"3\",\"content\":\"hi\"}");
        Platform.invoke("social", "YMBlockUser", "{\"user_id\":\"u1\",\"block\":\"x\"}");
        assertQuiet();
    }
}
