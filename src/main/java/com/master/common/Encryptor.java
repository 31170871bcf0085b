/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits; encrypt makes
 * the same call.
 */
package com.master.common;

import java.security.MessageDigest;

/**
 * Signs: lowercase hex MD5 of the UTF-8 bytes.
 */
public class Encryptor {

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes a byte of -1 print as "ff" instead of a sign-extended value.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String encrypt(String text) throws Exception {
        return md5(text);
    }
}
