/*
 * Passes bytes unchanged to the framework's CryptUtils Base64 encoder.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.CryptUtils;

public class UesBase64 {

    public static String encode(byte[] data) {
        return CryptUtils.base64Encode(data);
    }
}
