/*
 * Hashes the text's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two hex digits.
 */
package com.oblarel.NewCloudApp.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public class MD5 {

    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros, so 0x0a gives "0a", and a negative byte prints unsigned,
            // so -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
