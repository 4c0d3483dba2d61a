/*
 * Stand-in for the YouMe IM SDK service (the IM server is not rebuilt): keeps the registered
 * listeners and its own memory (rooms joined, users blocked, the recording under way) and answers
 * each call through the listeners from the call's values. receiveTextMessage delivers a text
 * message as the server would.
 */
package com.youme.imsdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays the YouMe IM service in memory with no server: each call that answers does so at once, on
 * the caller's thread and inside the call, through the registered listener, with error code 0
 * except for blockUser on an empty or null id, whereas the real SDK answers later from its server.
 * Login ignores the password and token and always succeeds, sent text is only acknowledged, a
 * stopped recording yields an empty text, and playback reports completion at once without playing
 * anything. A listener must be registered before any call that uses it, or that call throws a
 * NullPointerException.
 */
public class YIMService {
    private static final YIMService sInstance = new YIMService();

    private Context mContext;
    private LoginListener mLoginListener;
    private MessageListener mMessageListener;
    private ChatRoomListener mChatRoomListener;
    private AudioPlayListener mAudioPlayListener;
    private long mNextId = 1;
    private final Set<String> mRooms = new HashSet<String>();
    private final Set<String> mBlocked = new LinkedHashSet<String>();
    private final Map<Long, YIMMessage> mReceived = new HashMap<Long, YIMMessage>();
    private boolean mRecording;
    private long mRecordStart;
    private boolean mOnlyRecognize;

    public static YIMService getInstance() {
        return sInstance;
    }

    public int init(Context context, String appKey, String secretKey, int zone) {
        mContext = context;
        return appKey == null || secretKey == null ? 1 : 0;
    }

    public void registerLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    public void registerMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    public void registerChatRoomListenr(ChatRoomListener listener) {
        mChatRoomListener = listener;
    }

    public void registerAudioPlayListener(AudioPlayListener listener) {
        mAudioPlayListener = listener;
    }

    public void setSpeechRecognizeLanguage(int language) {
    }

    public void login(String userId, String password, String token) {
        mLoginListener.onLogin(userId, 0);
    }

    public void logout() {
        mRooms.clear();
        mLoginListener.onLogout();
    }

    public void joinChatRoom(String roomId) {
        mRooms.add(roomId);
        mChatRoomListener.onJoinChatRoom(0, roomId);
    }

    public void leaveChatRoom(String roomId) {
        mRooms.remove(roomId);
        mChatRoomListener.onLeaveChatRoom(0, roomId);
    }

    /** Only this client is seen in a room: 1 while it is joined, else 0. */
    public void getRoomMemberCount(String roomId) {
        mChatRoomListener.OnGetRoomMemberCount(0, roomId, mRooms.contains(roomId) ? 1 : 0);
    }

    public void sendTextMessage(String receiverId, int chatType, String text, String attach) {
        mMessageListener.onSendMessageStatus(mNextId++, 0, now(), false, 0, 0L);
    }

    /** A test's own call: the server delivers a text message to this client. */
    public void receiveTextMessage(String senderId, String receiverId, int chatType, String content) {
        YIMMessage message = new YIMMessage(mNextId++, 1, new YIMMessageBodyText(content), now(),
                chatType, receiverId, senderId);
        mReceived.put(message.getMessageID(), message);
        mMessageListener.onRecvMessage(message);
    }

    public void startOnlyRecordAudioMessage(String receiverId, int chatType) {
        startRecordAudioMessage(receiverId, chatType);
    }

    public void startRecordAudioMessage(String receiverId, int chatType) {
        mRecording = true;
        mRecordStart = System.currentTimeMillis();
    }

    /** Nothing is sent when no recording is under way; no speech is heard, so the text is empty. */
    public void stopAndSendAudioMessage(String attach) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        long id = mNextId++;
        int audioTime = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
        if (mOnlyRecognize) {
            mMessageListener.OnGetRecognizeSpeechText(0, id, "");
            return;
        }
        String path = new File(mContext.getCacheDir(), id + ".wav").getPath();
        mMessageListener.onStartSendAudioMessage(id, 0, "", path, audioTime);
        mMessageListener.onSendAudioMessageStatus(id, 0, "", path, audioTime, now(), false, 0, 0L);
    }

    public void cancleAudioMessage() {
        mRecording = false;
    }

    public void StartPlayAudio(String path) {
        mAudioPlayListener.onPlayCompletion(0, path);
    }

    public void StopPlayAudio() {
    }

    public void downloadAudioMessage(long messageId, String savePath) {
        mMessageListener.onDownload(0, mReceived.get(messageId), savePath);
    }

    public void setOnlyRecognizeSpeechText(boolean only) {
        mOnlyRecognize = only;
    }

    public void blockUser(String userId, boolean block) {
        if (userId == null || userId.isEmpty()) {
            mMessageListener.OnBlockUser(2, userId, block); // no such user
            return;
        }
        if (block) {
            mBlocked.add(userId);
        } else {
            mBlocked.remove(userId);
        }
        mMessageListener.OnBlockUser(0, userId, block);
    }

    public void unBlockAllUser() {
        mBlocked.clear();
        mMessageListener.OnUnBlockAllUser(0);
    }

    public void getBlockUsers() {
        mMessageListener.OnGetBlockUsers(0, new ArrayList<String>(mBlocked));
    }

    public void accusation(String userId, int source, int reason, String description, String extraParam) {
        mMessageListener.onAccusationResultNotify(0, userId, now());
    }

    public void onPause(boolean pauseReceiveMessage) {
    }

    public void onResume() {
    }

    public void SetVolume(float volume) {
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public interface LoginListener {
        void onLogin(String userId, Integer errorcode);

        void onLogout();

        void onKickOff();
    }

    public interface ChatRoomListener {
        void onJoinChatRoom(Integer errorcode, String roomId);

        void onLeaveChatRoom(Integer errorcode, String roomId);

        void onUserJoinChatRoom(String userId, String roomId);

        void onUserLeaveChatRoom(String userId, String roomId);

        void OnGetRoomMemberCount(Integer errorcode, String roomId, Integer count);

        void OnLeaveAllChatRooms(Integer errorcode);
    }

    public interface MessageListener {
        void onSendMessageStatus(Long requestId, Integer errorcode, Integer sendTime, Boolean isForbidRoom,
                                 Integer reasonType, Long forbidEndTime);

        void onRecvMessage(YIMMessage message);

        void OnRecvNewMessage(Integer chatType, String targetId);

        void OnQueryHistoryMessage(Integer errorcode, YIMHistoryMessage historyMessage);

        void OnQueryRoomHistoryMessageFromServer(Integer errorcode, String roomId, Integer remain,
                                                 ArrayList<YIMMessage> messageList);

        void onSendAudioMessageStatus(Long requestId, Integer errorcode, String text, String audioPath,
                                      Integer audioTime, Integer sendTime, Boolean isForbidRoom,
                                      Integer reasonType, Long forbidEndTime);

        void onStartSendAudioMessage(Long requestId, Integer errorcode, String text, String audioPath,
                                     Integer audioTime);

        void onDownload(Integer errorcode, YIMMessage message, String savePath);

        void onDownloadByUrl(Integer errorcode, String fromUrl, String savePath, int taskId);

        void OnStopAudioSpeechStatus(Integer errorcode, Long requestId, String downloadUrl, Integer duration,
                                     Integer fileSize, String localPath, String text);

        void onQueryUserStatus(Integer errorcode, com.youme.imsdk.internal.UserStatusInfo status);

        void onGetMicrophoneStatus(Integer status);

        void OnGetRecognizeSpeechText(Integer errorcode, Long messageId, String text);

        void OnBlockUser(Integer errorcode, String userId, Boolean isBlock);

        void OnUnBlockAllUser(Integer errorcode);

        void OnGetBlockUsers(Integer errorcode, ArrayList<String> userList);

        void onAccusationResultNotify(Integer result, String userId, Integer accusationTime);
    }

    public interface ContactListener {
    }

    public interface ReconnectListener {
    }

    public interface AudioPlayListener {
        void onPlayCompletion(Integer errorcode, String path);
    }
}
