/*
 * Stand-in for the login/pay SDK (not available here): told when a purchase is paid.
 */
package com.prilevio.sdk.callback;

import android.os.Bundle;

public interface IPayListener {
    void onPayFinish(Bundle bundle);
}
