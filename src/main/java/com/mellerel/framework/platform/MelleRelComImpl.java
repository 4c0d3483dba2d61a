/*
 * Exposes PlatformHttp's token generation, login verify and order-id request as static calls. The
 * two asynchronous calls wrap the framework's callback interfaces in PlatformHttp's own ones.
 * Token generation returns its string directly; verify and order results arrive later through the
 * callback.
 */
package com.mellerel.framework.platform;

import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;

/**
 * The framework's names for PlatformHttp's token, login verify and order calls.
 */
public class MelleRelComImpl {

    public static String generateTokenEx(String json) {
        return PlatformHttp.generateToken(json);
    }

    /**
     * cb is only touched when PlatformHttp reports back, so a null cb fails then, not at this
     * call.
     */
    public static void loginVerify(String uid, String token, final IVerifyCallBack cb) {
        PlatformHttp.loginVerify(uid, token, new IVerifyCallback() {
            @Override
            public void onFinish(int code, String result) {
                cb.callBack(code, result);
            }
        });
    }

    /**
     * The arguments go through in the same order, and each order result's code, message and id
     * reach cb unchanged.
     */
    public static void getOrderId(float amount, String userId, String paymentSdkId, String serverId, int channelId,
                                  String deviceId, String productId, String productName, String roleId, String time,
                                  String customData, final IGetOrderIdCallBack cb) {
        PlatformHttp.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName,
                roleId, time, customData, new IOrderCallback() {
                    @Override
                    public void onFinish(int code, String msg, String orderId) {
                        cb.callBack(code, msg, orderId);
                    }
                });
    }
}
