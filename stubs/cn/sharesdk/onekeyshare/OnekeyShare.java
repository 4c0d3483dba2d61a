/*
 * Stand-in for the share SDK's one-key share UI: keeps what is set; show() puts it up and it
 * stays up until a test's own call plays the user: complete, cancel or fail. That call runs the
 * customize callback and then the listener with the chosen platform.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private static OnekeyShare shown;

    public String platform, title, text, titleUrl, imageUrl, imagePath, url;
    public Platform.ShareParams shareParams;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        synchronized (OnekeyShare.class) {
            shown = this;
        }
    }

    /** The share put up by show() since the last take, or null; it is taken down. */
    public static synchronized OnekeyShare takeShown() {
        OnekeyShare share = shown;
        shown = null;
        return share;
    }

    /** The user shares on picked (the menu's choice; setPlatform's one wins) and it succeeds. */
    public void complete(String picked) {
        callback.onComplete(share(picked), ACTION_SHARE, new HashMap<String, Object>());
    }

    public void cancel(String picked) {
        callback.onCancel(share(picked), ACTION_SHARE);
    }

    public void fail(String picked, Throwable t) {
        callback.onError(share(picked), ACTION_SHARE, t);
    }

    private Platform share(String picked) {
        Platform target = ShareSDK.getPlatform(platform != null ? platform : picked);
        if (customizeCallback != null) {
            shareParams = new Platform.ShareParams();
            customizeCallback.onShare(target, shareParams);
        }
        return target;
    }
}
