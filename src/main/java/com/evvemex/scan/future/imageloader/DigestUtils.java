/*
 * Hex digests of a file or a string, using whatever MessageDigest algorithm name the caller
 * passes. Every method returns null rather than throwing when the file or algorithm is unusable.
 */
package com.evvemex.scan.future.imageloader;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class DigestUtils {
    /**
     * Streams the file through the digest in 1024-byte chunks, so large files are never held in
     * memory. The stream is closed in finally on both success and failure.
     */
    public static String hashFile(File file, String algorithm) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte buffer[] = new byte[1024];
            MessageDigest md = MessageDigest.getInstance(algorithm);

            // The loop ends when read returns -1 at end of file.
            for (int numRead = 0; (numRead = fis.read(buffer)) > 0; ) {
                md.update(buffer, 0, numRead);
            }

            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null or empty text gives null, not the digest of an empty input. getBytes uses the platform
     * default charset, so non-ASCII text hashes by that encoding.
     */
    public static String hashString(String text, String algorithm) {
        if (TextUtils.isEmpty(text))
            return null;
        else
            return hash(text.getBytes(), algorithm);
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so leading zeros are kept.
     * Example: 0x0A becomes "0a", and the output is always twice the byte count.
     */
    private static String toHex(byte[] hashArray) {
        StringBuilder builder = new StringBuilder(hashArray.length * 2);
        for (byte b : hashArray) {
            builder.append(Integer.toHexString((b & 0xF0) >>> 4));
            builder.append(Integer.toHexString(b & 0x0F));
        }
        return builder.toString();
    }

    private static String hash(byte[] src, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hashArray = digest.digest(src);
            return toHex(hashArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
