/*
 * Singleton that forwards a push event and its result string to the listener held by
 * MobPushModule, tagged with the push module name; without a listener the event is logged as a
 * warning and dropped.
 */
package com.elvano.bcore.module.mobpush;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

public class MobPushCallback {

    private MobPushCallback() {

    }

    public static final MobPushCallback getInstance() {
        return InstanceImpl.mInstance;
    }

    public void pushCallback(String event, String result) {
        BCoreLog.d("normalCallback: " + event + ", " + result);
        // The listener is fetched anew on every call rather than cached here.
        OnModuleListener mModuleListener = MobPushModule.getInstance().getModuleListener();
        if (mModuleListener != null) {
            mModuleListener.onModule(BcorePushConst.MODULE_NAME, event, result);
        } else {
            BCoreLog.w("module listener is null, push callback invalid");
        }
    }

    private static class InstanceImpl {

        private static final MobPushCallback mInstance = new MobPushCallback();
    }
}
