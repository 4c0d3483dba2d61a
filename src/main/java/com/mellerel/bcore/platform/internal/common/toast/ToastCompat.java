package com.mellerel.bcore.platform.internal.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A Toast that is shown in place of the one it is made from, so that its own window params (which
 * PlatformUtils edits) are the ones used.
 */
public class ToastCompat extends Toast {

    /**
     * Only the duration is copied from base. Any text or view has to be set on this toast again.
     */
    public ToastCompat(Context context, Toast base) {
        super(context);
        setDuration(base.getDuration());
    }
}
