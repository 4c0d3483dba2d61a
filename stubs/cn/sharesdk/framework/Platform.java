/*
 * Stand-in for the share SDK's platform (one share target such as QQ or Wechat): its name, and
 * whether its client app is installed and usable, which only a test's own call sets; share()
 * reports to the listener: done with the params shared when the client is usable, else an error.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2, SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private final String name;
    private boolean clientValid;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return clientValid;
    }

    /** The client app is installed (true) or missing (false, the start). */
    public void setClientValid(boolean valid) {
        clientValid = valid;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (clientValid) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
        }
    }

    public static class ShareParams {
        private int shareType;
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            this.shareType = shareType;
            values.put("shareType", shareType);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public int getShareType() {
            return shareType;
        }
    }
}
