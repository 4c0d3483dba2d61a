package com.elvano.android.framework;

import android.util.Base64;

public class CryptUtils {

    /** Base64 of data on one line. */
    public static String base64Encode(byte[] data) {
        // NO_WRAP drops the line breaks that DEFAULT adds every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
