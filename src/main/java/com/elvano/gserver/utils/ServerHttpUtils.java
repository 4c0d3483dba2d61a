package com.elvano.gserver.utils;

import com.elvano.android.framework.HttpUtils;

/** The HttpUtils of the server-list calls. */
public class ServerHttpUtils extends HttpUtils {
}
