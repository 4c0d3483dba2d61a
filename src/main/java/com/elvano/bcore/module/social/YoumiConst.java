/*
 * Holds the string constants for the social voice module: setting keys such as zone, appkey,
 * secretkey and language, and the function names that YouMiIMCallback passes to
 * SocialCallback.normal to label each result.
 */
package com.elvano.bcore.module.social;

/**
 * @ClassName YoumiConst.java
 * @Description:语音静态配置
 */

public class YoumiConst {
    /**
     * Every FUNC_ value starts with this prefix. For example, FUNC_LOGIN is "YMLogin".
     */
    public final static String YM_PREFIX = "YM";

    public final static String YM_SERVER_ZONE = "zone";
    public final static String YM_APP_KEY = "appkey";
    public final static String YM_APP_SERCETKEY = "secretkey";
    public final static String YM_LANGUAGE = "language";
    // 函数回调定义
    public final static String FUNC_LOGIN = "YMLogin";
    public final static String FUNC_LOGOUT = "YMLogout";
    public final static String FUNC_JOINICHATROOM = "YMJoinChatRoom";
    public final static String FUNC_LEAVECHATROOM = "YMLeaveChatRoom";
    public final static String FUNC_GETROOMMEMBERCOUNT = "YMGetRoomMemberCount";
    public final static String FUNC_SENDTEXTMESSAGE = "YMSendTextMessage";
    public final static String FUNC_RECEIVEMESSAGE = "YMOnReceiveMessage";
    public final static String FUNC_STARTRECORDAUDIOMESSAGE = "YMStartRecordAudioMessage";
    public final static String FUNC_STOPANDSENDAUDIOMESSAGE = "YMStopAndSendAudioMessage";
    /**
     * The string is what gets passed on, not the field name, so spellings such as "Cancle", and
     * the lowercase "set" in some of the names below, must stay as they are.
     */
    public final static String FUNC_CANCLEAUDIOMESSAGE = "YMCancleAudioMessage";
    public final static String FUNC_STARTPLAYAUDIO = "YMStartPlayAudio";
    public final static String FUNC_STOPPLAYAUDIO = "YMStopPlayAudio";
    public final static String FUNC_YMSETSPEAKERMUTE = "YMsetSpeakerMute";
    public final static String FUNC_YMSETMICROPHONEMUTE = "YMsetMicrophoneMute";
    public final static String FUNC_YMSETRELEASEMICWHENMUTE = "YMSetReleaseMicWhenMute";
    public final static String FUNC_YMGETVOLUME = "YMGetVolume";
    public final static String FUNC_YMSETVOLUME = "YMSetVolume";
    public final static String FUNC_SETOUTPUTTOSPEAKER = "YMsetOutputToSpeaker";
    public final static String FUNC_YMSETONLYRECOGNIZESPEECHTEXT = "YMSetOnlyRecognizeSpeechText";
    /**
     * One name labels the results of both OnBlockUser and OnUnBlockAllUser.
     */
    public final static String FUNC_YMUNBLOCKALLUSER = "YMUnBlockAllUser";
    public final static String FUNC_YMGETBLOCKUSERS = "YMGetBlockUsers";
    public final static String FUNC_YMACCUSATION = "YMAccusation";
    /**
     * Labels the voice-channel results from onEvent, kept apart from the chat-room names above.
     */
    public final static String FUNC_JOINCHANNELSINGLEMODE = "YMJoinChannelSingleMode";
    public final static String FUNC_LEAVECHANNELALL = "YMLeaveChannelAll";
}
