/*
 * Stand-in for the share SDK's SinaWeibo platform class: its name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
