/*
 * Thin wrappers around AesCipher that build an AES SecretKeySpec from raw key bytes and either
 * decrypt bytes or encrypt a string. Failures are caught and logged through EncryptionLog, and the
 * method then returns null rather than throwing. encryptString turns string key and IV into bytes,
 * encrypts, and returns single-line Base64; CryptUtils calls encrypt directly for its combined AES
 * and RSA payload.
 */
package com.evvemex.scan.future.network;

import android.util.Base64;

import androidx.annotation.Keep;

import com.crypto.aes.AesCipher;

import javax.crypto.spec.SecretKeySpec;

@Keep
public class AesUtils {
    /**
     * Returns the plaintext bytes, or null if AesCipher throws; callers must check for null.
     */
    public static byte[] decrypt(byte[] content, byte[] key, byte[] iv) {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        EncryptionLog.logDebug("iv = " + Base64.encodeToString(iv, Base64.DEFAULT));
        byte[] decrypted = null;
        try {
            decrypted = AesCipher.decrypt(skeySpec, iv, content);
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
        }
        return decrypted;
    }

    /**
     * The JSON text becomes bytes with the platform default charset (UTF-8 on Android) before
     * encryption; returns null on failure.
     */
    public static byte[] encrypt(String json, byte[] key, byte[] iv) {

        EncryptionLog.logDebug("AesUtils encrypt json = " + json);

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        byte[] enc = null;
        try {
            enc = AesCipher.encrypt(skeySpec, iv, json.getBytes());
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
        }
        return enc;
    }

    public static String encryptString(String json, String keyString, String ivString) {

        // The key and IV are the raw bytes of the given strings, so their byte lengths must be
        // ones that AesCipher accepts.
        byte[] key = keyString.getBytes();
        byte[] iv = ivString.getBytes();

        EncryptionLog.logDebug("AesUtils encryptString iv = " + ivString
                + " json = " + json + " mykey.length = " + key.length
                + " myiv.length = " + iv.length);
        byte[] enc = encrypt(json, key, iv);
        // Base64.DEFAULT breaks the output into lines, and removing every newline gives one
        // unbroken string.
        String encryptBase64 = Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");

        EncryptionLog.logDebug("AesUtils encryptBase64 = " + encryptBase64);

        return encryptBase64;
    }
}
