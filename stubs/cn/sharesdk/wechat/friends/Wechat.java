/*
 * Stand-in for the share SDK's Wechat platform class: its name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
