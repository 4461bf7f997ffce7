package com.evvemex.scan.future.network;

import android.util.Base64;

import androidx.annotation.Keep;

import com.crypto.aes.AesCipher;

import javax.crypto.spec.SecretKeySpec;

@Keep
public class AesUtils {
    /**
     * Returns null on any failure. The exception is only logged, and only while EncryptionLog is
     * enabled.
     */
    public static byte[] decrypt(byte[] content, byte[] mykey, byte[] myiv) {
        SecretKeySpec skeySpec = new SecretKeySpec(mykey, "AES");

        EncryptionLog.logDebug("iv = " + Base64.encodeToString(myiv, Base64.DEFAULT));
        byte[] enc = null;
        try {
            enc = AesCipher.decrypt(skeySpec, myiv, content);
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
        }
        return enc;
    }

    public static byte[] encrypt(String json, byte[] mykey, byte[] myiv) {

        EncryptionLog.logDebug("AesUtils encrypt json = " + json);

        SecretKeySpec skeySpec = new SecretKeySpec(mykey, "AES");
        byte[] enc = null;
        try {
            // getBytes uses the platform default charset, so the plaintext bytes depend on it.
            enc = AesCipher.encrypt(skeySpec, myiv, json.getBytes());
        } catch (Exception e) {
            EncryptionLog.logError("Exception e = " + e.getLocalizedMessage());
        }
        return enc;
    }

    public static String encryptString(String json, String akey, String aiv) {

        // Key and IV are the raw string bytes. AES keys are 16, 24 or 32 bytes long.
        byte[] mykey = akey.getBytes();
        byte[] myiv = aiv.getBytes();

        EncryptionLog.logDebug("AesUtils encryptString iv = " + aiv
                + " json = " + json + " mykey.length = " + mykey.length
                + " myiv.length = " + myiv.length);
        byte[] enc = encrypt(json, mykey, myiv);
        // Base64.DEFAULT breaks lines every 76 characters. Removing them gives a single-line
        // string.
        String encryptBase64 = Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");

        EncryptionLog.logDebug("AesUtils encryptBase64 = " + encryptBase64);

        return encryptBase64;
    }
}
