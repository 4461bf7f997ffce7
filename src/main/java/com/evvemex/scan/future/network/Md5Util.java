/*
 * Computes an MD5 digest of a string and returns it as lowercase hex. getStringMd5 goes through
 * getStringHash, which turns null or empty text into null, then digestBytes, which hashes the
 * default-charset bytes, and toHexString, which formats them. Any exception from MessageDigest is
 * printed and gives null.
 */
package com.evvemex.scan.future.network;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.security.MessageDigest;

@Keep
public class Md5Util {
    public static final String ALGORITHM_MD5 = "md5";
    public static String getStringMd5(String text) {
        return getStringHash(text, ALGORITHM_MD5);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither case reaches the digest.
     */
    private static String getStringHash(String text, String hashAlgorithm) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return digestBytes(text.getBytes(), hashAlgorithm);
    }

    /**
     * MessageDigest looks up algorithm names without regard to case, so "md5" resolves to MD5.
     */
    private static String digestBytes(byte[] bytes, String hashAlgorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
            byte[] result = digest.digest(bytes);
            return toHexString(result);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each byte becomes two hex digits, so the 16-byte MD5 digest gives 32 characters.
     */
    private static String toHexString(byte[] keyData) {
        int expectedStringLen = keyData.length * 2;
        StringBuilder sb = new StringBuilder(expectedStringLen);
        int currentByte;
        for (byte b : keyData) {
            // Masking with 0xFF turns a signed byte into 0..255: byte -1 becomes 255, which is
            // written "ff".
            currentByte = b & 0xFF;
            // Integer.toHexString leaves out leading zeros, so a value below 16 needs the padding:
            // 10 gives "a", and with the pad it becomes "0a".
            if (currentByte < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(currentByte));
        }
        return sb.toString();
    }
}
