package com.elvano.android.framework.crypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x puts back the leading zeros BigInteger drops, so the result is always 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
