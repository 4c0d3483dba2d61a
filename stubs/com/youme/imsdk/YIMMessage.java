/*
 * Stand-in for the YouMe IM SDK's message (the IM server is not rebuilt): the values it was made
 * with; the body is a YIMMessageBodyText or a YIMMessageBodyAudio.
 */
package com.youme.imsdk;

public class YIMMessage {
    private final long mMessageId;
    private final int mMessageType;
    private final Object mBody;
    private final int mCreateTime;
    private final int mChatType;
    private final String mReceiveId;
    private final String mSenderId;

    YIMMessage(long messageId, int messageType, Object body, int createTime, int chatType,
               String receiveId, String senderId) {
        mMessageId = messageId;
        mMessageType = messageType;
        mBody = body;
        mCreateTime = createTime;
        mChatType = chatType;
        mReceiveId = receiveId;
        mSenderId = senderId;
    }

    public long getMessageID() {
        return mMessageId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public Object getMessageBody() {
        return mBody;
    }

    public int getCreateTime() {
        return mCreateTime;
    }

    public int getChatType() {
        return mChatType;
    }

    public String getReceiveID() {
        return mReceiveId;
    }

    public String getSenderID() {
        return mSenderId;
    }
}
