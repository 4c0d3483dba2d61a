/*
 * Stand-in for the YouMe IM SDK's voice message body (the IM server is not rebuilt): its
 * recognised text and length in seconds.
 */
package com.youme.imsdk;

public class YIMMessageBodyAudio {
    private final String mText;
    private final int mAudioTime;

    YIMMessageBodyAudio(String text, int audioTime) {
        mText = text;
        mAudioTime = audioTime;
    }

    public String getText() {
        return mText;
    }

    public int getAudioTime() {
        return mAudioTime;
    }
}
