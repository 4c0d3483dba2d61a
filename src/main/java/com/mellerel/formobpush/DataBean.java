package com.mellerel.formobpush;

import com.elvano.sdk.mobpush.config.PushBean;

/**
 * Result of a push manager event: msg is the event name, data its PushBean.
 */
public class DataBean extends ResultBean<PushBean> {
}
