/*
 * Encodes the text as UTF-8 before Base64 through the framework's CryptUtils, so the result does
 * not depend on the device's default charset.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.CryptUtils;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {

    /** Base64 of the text's UTF-8 bytes. */
    public static String toBase64fromString(String text) {
        return CryptUtils.base64Encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
