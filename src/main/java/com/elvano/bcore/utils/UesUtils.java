package com.elvano.bcore.utils;

import android.util.Base64;

import com.elvano.bcore.base.BCoreLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding (RSA/ECB/PKCS1Padding).
 */
public class UesUtils {

    /** The X.509 public key in base64; null when the text is no RSA key. */
    public static PublicKey getPublicKeyFromBase64String(String base64) {
        try {
            // Bad base64 throws IllegalArgumentException here, which also ends in null.
            byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            BCoreLog.w("not an RSA public key: " + e);
            return null;
        }
    }

    /** One cipher block: length bytes of data from offset, encrypted with key. */
    public static byte[] encryptRSAEx(byte[] data, int offset, int length, PublicKey key) throws Exception {
        // length may be at most the key size in bytes minus 11 for the padding, or doFinal throws.
        // Example: a 1024-bit key gives 128 - 11 = 117 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data, offset, length);
    }
}
