/*
 * Shares one content payload through ShareSDK to WeChat friends, WeChat Moments, QQ, QZone or Sina
 * Weibo, and reports the outcome to a web page as a javascript: URL. The constructor reads the
 * channel list, the payload JSON and the callback name from a map. It then either shares straight
 * to the only channel, or adds a full-screen chooser overlay whose taps all lead into itemClick.
 * itemClick fills ShareParams for the chosen channel and starts the share with paListener
 * attached. paListener, cancelShare and jarMissError each build a JSON result, turn it into a
 * script with buildCallbackUrl and post it to the handler, reading the shareType and onlyOne state
 * set earlier.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the backdrop, the panel and the close icon, telling them apart
 * only by their String view tags.
 */
public class SharePage implements View.OnClickListener {

    /**
     * Built from types in initStart; its item clicks hand a channel name to itemClick.
     */
    private ShareAdapter adapter;

    /**
     * Assigned only when the chooser overlay is shown, so every removal path checks onlyOne before
     * using it.
     */
    private WindowManager windowManager;

    /**
     * Name of the page's JavaScript callback, possibly dotted; it is validated by isFunctionName
     * each time a callback script is built.
     */
    private String jsFunc;

    private GridView iconGridView;
    private RelativeLayout mainPage;
    /**
     * Dimmed full-screen root of the chooser and the only view added to and removed from
     * windowManager.
     */
    private RelativeLayout backFramelayout;

    /**
     * Receives every result as a Message with what 0 and the javascript: URL in obj.
     */
    private Handler handler;
    private Activity activity;

    /**
     * Result code put in every callback: first taken from the channel name, then replaced by a
     * fixed code per platform in itemClick.
     */
    private int shareType;
    private JSONArray types;
    /**
     * True when types holds exactly one entry; then no overlay is built and windowManager stays
     * unset.
     */
    private boolean onlyOne;
    /**
     * Raw JSON text of the share payload, parsed again on each itemClick; it must hold the keys
     * title, text, imageUrl and url.
     */
    private String parameter;

    /**
     * Starts the flow straight away: a malformed "types" value or any exception thrown while
     * building the page is only logged, and the page receives no callback.
     */
    public SharePage(Map<String, String> perMap, Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        String typeJson = perMap.get("types");

        try {
            types = new JSONArray(typeJson);
            this.onlyOne = types.length() == 1;
            parameter = perMap.get("parameter");
            jsFunc = perMap.get("jsFunc");
            this.initStart();
        } catch (Exception e) {
            H5SDKLog.d("SharePage：构造方法中获取渠道列表json错误");
        }

    }


    /**
     * With a single channel it skips the UI. Otherwise it stacks backdrop, white panel, close
     * icon, title and a 4-column icon grid, sizes each from SharePageSize fractions of the screen,
     * and adds the backdrop to the window.
     */
    public void initStart() {
        if (this.onlyOne) {
            this.initOnlyOneShare();
        } else {
            backFramelayout = new RelativeLayout(activity);
            FrameLayout.LayoutParams backparams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            backFramelayout.setLayoutParams(backparams);
            // Black at alpha 0xCC, about 80% opacity, dims the page behind the chooser.
            backFramelayout.setBackgroundColor(Color.parseColor("#CC000000"));
            // onClick passes this tag to itemClick, which treats it as a cancel, so a tap on the
            // dimmed area dismisses the chooser.
            backFramelayout.setTag("backframelayout");
            backFramelayout.setClickable(true);
            backFramelayout.setOnClickListener(this);

            mainPage = new RelativeLayout(activity);
            RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                    SharePageSize.getSharePageSize(activity).x,
                    SharePageSize.getSharePageSize(activity).y);

            mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainParams.setMargins(SharePageSize.getSharePageMargin(activity).x, SharePageSize.getSharePageMargin(activity).y, 0, 0);

            mainPage.setLayoutParams(mainParams);
            mainPage.setBackgroundColor(Color.WHITE);
            // The panel carries the same tag and listener, so a tap on its own background also
            // reaches itemClick as a cancel.
            mainPage.setTag("backframelayout");
            mainPage.setClickable(true);
            mainPage.setOnClickListener(this);

            ImageView closeView = new ImageView(activity);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    SharePageSize.getShareImageSize(activity).x,
                    SharePageSize.getShareImageSize(activity).y);
            closeParams.setMargins(SharePageSize.getShareCloseMargin(activity).x,
                    SharePageSize.getShareCloseMargin(activity).y, 0, 0);
            closeView.setLayoutParams(closeParams);

            // The drawable is resolved by name in the host app's package at run time;
            // getIdentifier yields 0 when it is absent, and setBackgroundResource(0) leaves the
            // close view without an image.
            closeView.setBackgroundResource(
                    activity.getResources().getIdentifier("h5sdk_closeshare", "drawable", activity.getPackageName()));
            closeView.setTag("close");
            closeView.setOnClickListener(this);
            mainPage.addView(closeView);

            TextView shareTopic = new TextView(activity);
            RelativeLayout.LayoutParams shareTopicParams = new RelativeLayout.LayoutParams(
                    SharePageSize.getShareTopicSize(activity).x,
                    SharePageSize.getShareTopicSize(activity).y);
            shareTopicParams.setMargins(SharePageSize.getShareTopicMargin(activity).x,
                    SharePageSize.getShareTopicMargin(activity).y, 0, 0);
            shareTopic.setLayoutParams(shareTopicParams);

            shareTopic.setText("分享到");
            shareTopic.setTextColor(Color.BLACK);
            shareTopic.setTextSize(14);
            shareTopic.setGravity(Gravity.CENTER);
            mainPage.addView(shareTopic);

            iconGridView = new GridView(activity);
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
                    SharePageSize.getShareGridViewSize(activity).x,
                    SharePageSize.getShareGridViewSize(activity).y);
            gridParams.setMargins(SharePageSize.getShareGridViewMargin(activity).x,
                    SharePageSize.getShareGridViewMargin(activity).y, 0, 0);
            iconGridView.setLayoutParams(gridParams);
            iconGridView.setNumColumns(4);

            adapter = new ShareAdapter(activity, this.types);
            // With no parsable channels it returns before anything is added to the window, so
            // nothing is shown and no callback is sent.
            if (adapter.getCount() < 1) {
                H5SDKLog.d("sharePage|initStart,ShareAdapter解析到的渠道数为0");
                return;
            }
            // Grid item clicks pass the channel name to itemClick, the same entry point the
            // single-channel path uses.
            adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String channel) {
                    itemClick(channel);
                }
            });
            iconGridView.setAdapter(adapter);

            mainPage.addView(iconGridView);

            backFramelayout.addView(mainPage);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            params.format = PixelFormat.TRANSPARENT;

            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

            windowManager = (WindowManager) activity.getSystemService(
                    Context.WINDOW_SERVICE);
            // From here the overlay stays on screen until cancelShare or onComplete removes
            // backFramelayout.
            windowManager.addView(backFramelayout, params);
        }
    }


    /**
     * Maps the single numeric type to a channel name via ShareName and shares directly; an empty
     * name or a non-integer entry only logs, so no callback reaches the page.
     */
    private void initOnlyOneShare() {
        try {
            String type = ShareName.getTypeName(this.types.getInt(0));
            if (!TextUtils.isEmpty(type)) {
                H5SDKLog.d("SharePage：initOnlyOneShare中获取渠道名字为|" + type);
                this.itemClick(type);
            }
        } catch (Exception e) {
            H5SDKLog.d("SharePage：initOnlyOneShare中报错");
        }
    }

    @Override
    public void onClick(View v) {
        // The tag of the clicked view is the channel argument, e.g. "close" for the close icon.
        this.itemClick((String) v.getTag());
    }


    /**
     * channel is either a view tag, which means cancel, or a channel display name, which starts a
     * share; a name that matches no branch leaves platform null, and then nothing is shared and no
     * callback is sent.
     */
    public void itemClick(String channel) {
        if (channel.equals("backframelayout") || channel.equals("close")) {
            // A dismissal by the user reports cancel with an empty type.
            this.cancelShare("");
        } else {
            Platform platform = null;
            Platform.ShareParams sp = new Platform.ShareParams();
            String title = "";
            String text = "";
            String imageUrl = "";
            String urlStr = "";
            // The chosen channel's type, so a failure below reports this share's type.
            shareType = ShareName.getType(channel);

            try {
                // getString throws for any missing key, so the payload must carry all four; a
                // parse failure goes out through the failure callback with the type from getType.
                JSONObject perJson = new JSONObject(this.parameter);
                title = perJson.getString("title");
                text = perJson.getString("text");
                imageUrl = perJson.getString("imageUrl");
                urlStr = perJson.getString("url");
            } catch (JSONException e) {
                H5SDKLog.d("SharePage：itemClick|解析parameter报错");
                this.jarMissError("解析parameter报错");
                return;
            }

            // each platform's jar is optional, so check that it is present before sharing
            if (channel.equals("新浪微博")) {
                try {
                    Class.forName("cn.sharesdk.sina.weibo.SinaWeibo");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    H5SDKLog.d("调用微博分享但是没有导入微博的jar包");
                    this.jarMissError("调用微博分享但是没有导入微博的jar包");
                    return;
                }

                // Each branch replaces shareType with a fixed code (here 5) only after its class
                // check passes; if the check fails, the code from getType is reported instead.
                shareType = 5;

                sp.setText(text);
                sp.setImageUrl(imageUrl);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);

            } else if (channel.equals("微信好友") || channel.equals("微信朋友圈")) {
                sp.setText(text);
                sp.setTitle(title);
                sp.setImageUrl(imageUrl);
                // An empty url gives an image-only WeChat share; otherwise a webpage share linking
                // to urlStr.
                if (TextUtils.isEmpty(urlStr)) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setUrl(urlStr);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (channel.equals("微信好友")) {
                    try {
                        Class.forName("cn.sharesdk.wechat.friends.Wechat");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        H5SDKLog.d("调用微信分享，但是没有导入微信分享的jar包");
                        this.jarMissError("调用微信分享，但是没有导入微信分享的jar包");
                        return;
                    }
                    shareType = 1;

                    platform = ShareSDK.getPlatform(Wechat.NAME);
                } else if (channel.equals("微信朋友圈")) {
                    try {
                        Class.forName("cn.sharesdk.wechat.moments.WechatMoments");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        H5SDKLog.d("调用朋友圈分享，但是没有导入朋友圈分享的jar包");
                        this.jarMissError("调用朋友圈分享，但是没有导入朋友圈分享的jar包");
                        return;
                    }
                    shareType = 2;

                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                }
            } else if (channel.equals("QQ好友") || channel.equals("QQ空间")) {
                sp.setTitle(title);
                // For QQ and QZone the link travels as the title URL; no share type is set.
                sp.setTitleUrl(urlStr);
                sp.setText(text);
                sp.setImageUrl(imageUrl);


                if (channel.equals("QQ空间")) {
                    try {
                        Class.forName("cn.sharesdk.tencent.qzone.QZone");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        H5SDKLog.d("调用QQ空间分享，但是没有导入QQ空间的jar包");
                        this.jarMissError("调用QQ空间分享，但是没有导入QQ空间的jar包");
                        return;
                    }

                    shareType = 4;

                    platform = ShareSDK.getPlatform(QZone.NAME);
                } else {
                    try {
                        Class.forName("cn.sharesdk.tencent.qq.QQ");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        H5SDKLog.d("调用QQ分享，但是没有导入QQ的jar包");
                        this.jarMissError("调用QQ分享，但是没有导入QQ的jar包");
                        return;
                    }

                    shareType = 3;

                    platform = ShareSDK.getPlatform(QQ.NAME);

                }
            }

            // The listener is attached before share so that the result reaches paListener.
            if (platform != null) {
                platform.setPlatformActionListener(paListener);
                platform.share(sp);
            }
        }
    }


    /**
     * Posts a failure result carrying the current shareType; it serves both a missing platform
     * class and an unparsable payload.
     */
    private void jarMissError(String desc) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", shareType + "");
            jsonObject.put("success", ShareName.FAILED + "");
            jsonObject.put("desc", "分享失败:" + desc);

            String script = buildCallbackUrl(jsonObject);
            if (script == null) {
                return;
            }
            // Collapses each run of whitespace in the script into one space before posting, as
            // onError and onComplete also do.
            String url = script.replaceAll("\\s+", " ");
            Message msg = new Message();
            msg.what = 0;
            msg.obj = url;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null, and so suppresses the callback, whenever jsFunc is not a dotted identifier
     * path.
     */
    private String buildCallbackUrl(JSONObject jsonObject) {
        if (!isFunctionName(jsFunc)) {
            H5SDKLog.d("SharePage：jsFunc不是有效的函数名");
            return null;
        }
        String arg = JSONObject.quote(jsonObject.toString()).replace("%", "\\u0025");
        return "javascript:" + jsFunc + "(" + arg + ")";
    }


    /**
     * Accepts only identifier segments joined by dots, such as window.share.cb; "$" and "_" count
     * as identifier characters, a digit may not start a segment, and "(", spaces or quotes reject
     * the name.
     */
    private static boolean isFunctionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Limit -1 keeps empty segments, so "a.", ".a" and "a..b" all fail.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * type is empty for a dismissal by the user and the shareType string when ShareSDK reports a
     * cancel. An exception while removing the overlay skips the callback. Unlike the failure and
     * success paths, the URL is not whitespace-collapsed.
     */
    private void cancelShare(String type) {
        try {
            // Only the multi-channel mode has an overlay to remove.
            if (!this.onlyOne) {
                windowManager.removeView(backFramelayout);
                backFramelayout = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("success", ShareName.CANCEL + "");
            jsonObject.put("desc", "分享取消");

            String url = buildCallbackUrl(jsonObject);
            if (url == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = url;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created with the instance and attached in itemClick; each of its three callbacks reports the
     * shareType chosen there.
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Reports failure with the throwable's text as the reason; this path does not remove
            // the overlay.
            try {
                H5SDKLog.d("分享失败,Platform为:" + platform.getName() + ",int为" + action + ",throwable为" + throwable.toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", shareType + "");
                jsonObject.put("success", ShareName.FAILED + "");
                jsonObject.put("desc", "分享失败:" + throwable.toString());

                String script = buildCallbackUrl(jsonObject);
                if (script == null) {
                    return;
                }
                String url = script.replaceAll("\\s+", " ");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = url;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            // Removes the overlay before building the result, so an exception there skips the
            // success callback.
            try {
                H5SDKLog.d("分享完毕,Platform为:" + platform.getName() + ",int为" + action + ",HashMap为" + result.toString());
                if (!onlyOne) {
                    windowManager.removeView(backFramelayout);
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", shareType + "");
                jsonObject.put("success", ShareName.SUCCESS + "");
                jsonObject.put("desc", "分享成功");

                String script = buildCallbackUrl(jsonObject);
                if (script == null) {
                    return;
                }
                String url = script.replaceAll("\\s+", " ");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = url;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // With a null platform no callback is sent at all.
            if (platform != null) {
                H5SDKLog.d("分享取消,Platform为:" + platform.getName() + ",int为" + action);
                Log.d("ShareSDK", "onCancel ---->  分享取消");
                cancelShare(shareType + "");
            }
        }
    };
}
