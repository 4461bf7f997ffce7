package com.evvemex.scan.future.network;

import android.util.Base64;

import androidx.annotation.Keep;

@Keep
public class CryptUtils {
    /**
     * Returns an empty string, not null, when encryption fails, for example on a malformed Base64
     * key.
     */
    public static String encryptRSAString(String plainText, String publicKey) {

        EncryptionLog.logDebug("RSAUtils encryptString json = " + plainText
                + " publicKey = " + publicKey);


        byte[] enc = null;
        try {

            // Input over 245 bytes is split into several RSA blocks joined by a separator.
            enc = RSAUtils.encryptByPublicKeyForSpilt(plainText.getBytes(), Base64.decode(publicKey, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enc == null) return "";
        String encryptBase64 = Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");
        EncryptionLog.logDebug("RSAUtils encryptString encryptBase64 = " + encryptBase64);
        return encryptBase64;
    }

    public static String encryptAesString(String plainText, String akey, String aiv,
                                          String rsaJsonString, String rsa_mod_base64) {

        byte[] mykey = akey.getBytes();
        byte[] myiv = aiv.getBytes();

        EncryptionLog.logDebug("CryptUtils encryptAesString iv = " + aiv
                + " json = " + plainText + " mykey.length = " + mykey.length
                + " myiv.length = " + myiv.length);

        byte[] aesBytes = AesUtils.encrypt(plainText, mykey, myiv);
        // rsaJsonString is encrypted on its own, apart from the AES step. An RSA failure passes an
        // empty string on.
        String rsaStr = encryptRSAString(rsaJsonString, rsa_mod_base64);

        byte[] toRsaPlainTextBytes = aesBytes;

        // Both values are the AES ciphertext length. The native call receives it explicitly
        // alongside the array.
        int toRsaPlainTextLen = toRsaPlainTextBytes.length;
        int finalLen = toRsaPlainTextBytes.length;

        EncryptionLog.logDebug("encryptAesString aes bytes len = " + finalLen
                + " base64 = " + Base64.encodeToString(toRsaPlainTextBytes, Base64.DEFAULT));

        String finalData = JNIUtils.getFinalData(toRsaPlainTextBytes, rsaStr, toRsaPlainTextLen);

        EncryptionLog.logDebug("encryptAesString finalData = " + finalData + " rsaStr = " + rsaStr);
        return finalData;
    }


    /**
     * Null or empty input yields null rather than a hash.
     */
    public static String getStringMd5(String key) {
        return Md5Util.getStringMd5(key);
    }
}
