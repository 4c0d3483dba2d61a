/*
 * Defines what a login and pay SDK adapter must provide: setup, logout, payment, entering the
 * game, resume and destroy, exit, the logout type and customer service. The remaining hooks have
 * empty bodies and are optional.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * The login/pay SDK behind the "platform" module; PlatformModule calls it by these names.
 */
public abstract class PlatformTmp {

    /**
     * Abstract, so each adapter must do its own setup against the host activity.
     */
    public abstract void init(Activity activity);

    /**
     * Empty bodies like this one make a hook optional: an adapter that doesn't override it ignores
     * the event.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void login() {
    }

    public abstract void logout();

    public abstract void pay(float amount, String productId, String productName, String productDesc, String pointRate,
                             String pointName, String orderTitle, String customData, int channelId);

    public abstract void onEnterGame();

    public void onCreateRole() {
    }

    public void openMainPage() {
    }

    public void onLevelUp() {
    }

    public abstract void onResume();

    public abstract void onDestroy();

    public void onPause() {
    }

    public void onStop() {
    }

    public abstract void exit();

    public abstract void setActivity(Activity activity);

    public abstract int getLogoutType();

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract boolean hasCustomerService();

    public abstract void openCustomerService();
}
