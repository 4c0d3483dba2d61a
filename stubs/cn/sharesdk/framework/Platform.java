/*
 * Stand-in for the share SDK's platform (one share target such as QQ or Wechat): its name, and
 * whether its client app is installed and usable, which only a test's own call sets.
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;
    private boolean clientValid;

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

    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
