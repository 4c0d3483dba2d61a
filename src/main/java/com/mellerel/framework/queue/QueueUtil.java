package com.mellerel.framework.queue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.prilevio.sdk.R;

/**
 * The queue dialog shown while the server turns requests away as too many (429).
 */
public class QueueUtil extends Dialog {

    /**
     * The content is a bare TextView, so its look comes from the activity's theme.
     */
    public QueueUtil(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(R.string.mr_queue_waiting);
        setContentView(text);
    }

    /**
     * Like any Dialog.show, this must run on the UI thread.
     */
    public void shows() {
        show();
    }
}
