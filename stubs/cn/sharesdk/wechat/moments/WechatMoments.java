/*
 * Stand-in for the share SDK's WechatMoments platform class: its name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
