package com.android.maintain.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * Lower-case hex of the MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            // Null text throws here; any input gives a 32-character result, two hex digits for
            // each of the 16 digest bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps the byte in 0..255, so -1 prints as "ff" rather than a
                // sign-extended "ffffffff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The one transform a password goes through before login, register and reset send it.
     */
    public static String encrypt(String password) {
        return md5(password);
    }
}
