/*
 * Builds encrypted request strings. encryptRSAString RSA-encrypts text with a Base64 public key
 * through RSAUtils and returns single-line Base64, or an empty string on failure. encryptAesString
 * AES-encrypts the plaintext, RSA-encrypts a second JSON string, and passes both with the AES
 * length to the native getFinalData, which produces the returned string. getStringMd5 delegates to
 * Md5Util.
 */
package com.evvemex.scan.future.network;

import android.util.Base64;

import androidx.annotation.Keep;

@Keep
public class CryptUtils {
    /**
     * The key arrives as Base64 and is decoded to bytes first, and text longer than
     * RSAUtils.DEFAULT_BUFFERSIZE is split into blocks joined by separator bytes.
     */
    public static String encryptRSAString(String plainText, String publicKey) {

        EncryptionLog.logDebug("RSAUtils encryptString json = " + plainText
                + " publicKey = " + publicKey);


        byte[] enc = null;
        try {

            enc = RSAUtils.encryptByPublicKeyForSpilt(plainText.getBytes(), Base64.decode(publicKey, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves enc null, so a failure shows up as an empty string, not as a thrown
        // exception.
        if (enc == null) return "";
        String encryptBase64 = Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");
        EncryptionLog.logDebug("RSAUtils encryptString encryptBase64 = " + encryptBase64);
        return encryptBase64;
    }

    public static String encryptAesString(String plainText, String keyString, String ivString,
                                          String rsaJsonString, String rsaPublicKeyBase64) {

        // As in AesUtils.encryptString, the key and IV are the raw bytes of the strings.
        byte[] key = keyString.getBytes();
        byte[] iv = ivString.getBytes();

        EncryptionLog.logDebug("CryptUtils encryptAesString iv = " + ivString
                + " json = " + plainText + " mykey.length = " + key.length
                + " myiv.length = " + iv.length);

        byte[] aesBytes = AesUtils.encrypt(plainText, key, iv);
        // The RSA part encrypts rsaJsonString and not plainText; when RSA fails, rsaStr is the
        // empty string and is still passed on.
        String rsaStr = encryptRSAString(rsaJsonString, rsaPublicKeyBase64);

        // The AES ciphertext length. The native call receives it explicitly alongside the array.
        int aesLength = aesBytes.length;

        EncryptionLog.logDebug("encryptAesString aes bytes len = " + aesLength
                + " base64 = " + Base64.encodeToString(aesBytes, Base64.DEFAULT));

        // The combining of the AES bytes and the RSA string takes place in native code, so the
        // format of the result is fixed in the native library.
        String finalData = JNIUtils.getFinalData(aesBytes, rsaStr, aesLength);

        EncryptionLog.logDebug("encryptAesString finalData = " + finalData + " rsaStr = " + rsaStr);
        return finalData;
    }


    public static String getStringMd5(String key) {
        // Returns lowercase hex, or null for null or empty input.
        return Md5Util.getStringMd5(key);
    }
}
