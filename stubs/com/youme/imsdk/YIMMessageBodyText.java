/*
 * Stand-in for the YouMe IM SDK's text message body (the IM server is not rebuilt): its text.
 */
package com.youme.imsdk;

public class YIMMessageBodyText {
    private final String mContent;

    YIMMessageBodyText(String content) {
        mContent = content;
    }

    public String getMessageContent() {
        return mContent;
    }
}
