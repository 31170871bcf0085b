/*
 * Hashes a string's UTF-8 bytes and renders the 16-byte digest as 32 characters, two per byte.
 */
package com.obrario.newsdk.pay;

import java.security.MessageDigest;

/**
 * 签名：MD5，小写十六进制
 */
public class SignUtil {
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte such as -1 from sign-extending, so it
                // prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null input, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
