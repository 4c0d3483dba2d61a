/*
 * Passes each configuration change this layout receives, such as a rotation, on to one optional
 * listener after the layout's own handling. Setting a new listener replaces the old one, and null
 * stops the forwarding.
 */
package com.prilevio.plat.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

/** A RelativeLayout that tells its listener when the configuration (e.g. orientation) changes. */
public class EEEBaseRelativeLayout extends RelativeLayout {

    public interface ConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * Only one listener is held, so a later setChangedListener call drops the earlier one.
     */
    private ConfigurationChangedListener changedListener;

    public EEEBaseRelativeLayout(Context context) {
        super(context);
    }

    public void setChangedListener(ConfigurationChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (changedListener != null) {
            changedListener.onConfigurationChanged(newConfig);
        }
    }
}
