/*
 * RSA with PKCS#1 v1.5 padding over raw key bytes: X.509 public keys encrypt and PKCS#8 private
 * keys decrypt. For data longer than one block, the split variants encrypt it in chunks of
 * DEFAULT_BUFFERSIZE and join the cipher blocks with DEFAULT_SPLIT, or scan for that separator and
 * decrypt each block in turn. encryptString adds Base64 handling around the split encryption, and
 * generateRSAKeyPair builds new key pairs.
 */
package com.evvemex.scan.future.network;

import android.util.Base64;

import androidx.annotation.Keep;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

@Keep
public class RSAUtils {

    public static final String RSA = "RSA";

    public static final int DEFAULT_KEY_SIZE = 2048;
    /**
     * 2048 / 8 = 256 bytes per block, and PKCS#1 v1.5 padding takes at least 11 of them, so at
     * most 245 bytes of plaintext fit in each block.
     */
    public static final int DEFAULT_BUFFERSIZE = (DEFAULT_KEY_SIZE / 8) - 11;
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * The 6 bytes of "#PART#" are placed between cipher blocks and searched for again when
     * decrypting.
     */
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();


    /**
     * Decrypts exactly one cipher block; the key bytes must be PKCS#8-encoded.
     */
    public static byte[]  decryptByPrivateKey(byte[] encrypted, byte[] privateKey) throws Exception   {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PrivateKey keyPrivate = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, keyPrivate);
        return cipher.doFinal(encrypted);
    }

    // Decrypts each block separated by DEFAULT_SPLIT and concatenates the results
    public static  byte[]  decryptByPrivateKeyForSpilt(byte[] encryptedData, byte[] privateKey) throws Exception {

        byte[] partSplit = DEFAULT_SPLIT;
        int partLen = partSplit.length;
        // DEFAULT_SPLIT is a fixed 6-byte array, so this whole-input fallback only runs if the
        // separator is made empty.
        if(partLen <= 0)
        {
            return decryptByPrivateKey(encryptedData, privateKey);
        }

        int dataOffset = 0;
        int startPos = 0;
        int datalen = encryptedData.length;
        List<Byte> dataList = new ArrayList<Byte>(1024);

        // startPos marks the first byte of the current block, and dataOffset scans forward looking
        // for the separator or the last byte.
        while(dataOffset < datalen)
        {
            byte currentByte = encryptedData[dataOffset];

            // Reaching the last byte closes the final block, startPos through the end. With 256 +
            // 6 + 256 = 518 bytes, this decrypts bytes 262..517.
            if(dataOffset == datalen - 1)
            {
                byte[] block = new byte[datalen -  startPos];
                System.arraycopy(encryptedData, startPos, block, 0, block.length);
                byte[] plainBlock = decryptByPrivateKey(block, privateKey);
                for(byte rsaByte: plainBlock)
                {
                    dataList.add(rsaByte);
                }

                // These values push dataOffset past datalen after the increment, so the loop ends
                // once the final block is done.
                startPos = dataOffset + partLen;
                dataOffset = startPos - 1;
            }
            else if(currentByte == partSplit[0])
            {
                // The first byte matched; when the separator is longer than one byte, each of the
                // rest must match too.
                boolean atSeparator = (partLen <= 1);
                if(partLen > 1)
                {
                    // A separator counts only if at least one byte follows it, and this bound also
                    // keeps the comparison inside the array.
                    if(dataOffset + partLen < datalen)
                    {
                        for(int i = 1; i < partLen; ++i)
                        {
                            if(partSplit[i] == encryptedData[dataOffset + i])
                            {
                                if(i == partLen - 1)
                                {
                                    atSeparator = true;
                                }
                            }
                            else
                            {
                                atSeparator = false;
                                break;
                            }
                        }
                    }
                }


                if(atSeparator)
                {
                    // The block runs from startPos up to the separator. In the 518-byte example a
                    // separator at offset 256 yields bytes 0..255.
                    byte[] block = new byte[dataOffset -  startPos];
                    System.arraycopy(encryptedData, startPos, block, 0, block.length);

                    byte[] plainBlock = decryptByPrivateKey(block, privateKey);
                    for(byte rsaByte: plainBlock)
                    {
                        dataList.add(rsaByte);
                    }

                    // Skip over the separator: startPos becomes 262, and dataOffset is set one
                    // lower so that the increment lands on it.
                    startPos = dataOffset +  partLen;
                    dataOffset = startPos - 1;
                }
            }

            ++dataOffset;
        }


        // The decrypted bytes are gathered in a boxed list, because the plaintext length is only
        // known at the end, then copied into an array.
        byte[] allData = new byte[dataList.size()];
        int pos = 0;

        for (byte b : dataList) {
            allData[pos++] = b;
        }

        return allData;
    }


    /**
     * Encrypts one block; the data must fit in a single RSA block and the key bytes must be
     * X.509-encoded.
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        return cipher.doFinal(data);
    }

    // Encrypts in DEFAULT_BUFFERSIZE chunks, joining the encrypted blocks with DEFAULT_SPLIT
    public static byte[] encryptByPublicKeyForSpilt(byte[] plainTextData, byte[] publicKey)
            throws Exception {


        byte[] partSplit = DEFAULT_SPLIT;

        int dataLen = plainTextData.length;
        // Input of 245 bytes or fewer is encrypted as one block with no separators.
        if(dataLen <= DEFAULT_BUFFERSIZE)
        {
            return encryptByPublicKey(plainTextData, publicKey);
        }

        EncryptionLog.logError("encryptByPublicKeyForSpilt datalen = " + dataLen);


        List<Byte> rawList = new ArrayList<Byte>(2048);
        // The first buffer is a full chunk; later buffers are sized to what remains, so the last
        // one holds no unused zero bytes.
        byte[] buf   = new byte[DEFAULT_BUFFERSIZE];
        int bufPos =  0;
        int partNum = 0;

        for(int i = 0; i < dataLen; ++i)
        {
            buf[bufPos] = plainTextData[i];
            ++bufPos;

            // A chunk is flushed when full or when the input ends. 500 bytes give chunks of 245,
            // 245 and 10; with a 2048-bit key that makes 256 + 6 + 256 + 6 + 256 = 780 bytes.
            if(bufPos == DEFAULT_BUFFERSIZE || i == dataLen - 1)
            {
                ++partNum;
                // The separator goes before every block except the first, so it appears only
                // between blocks and never at either end.
                if(partNum != 1)
                {
                    for(byte partSplitByte: partSplit)
                    {
                        rawList.add(partSplitByte);
                    }
                }

                byte[] encryptBuffer = encryptByPublicKey(buf, publicKey);
                for(byte encryByte: encryptBuffer)
                {
                    rawList.add(encryByte);
                }

                if(i == dataLen - 1)
                {
                    buf = null;
                }
                else
                {
                    // The next buffer is sized to what remains: after i = 489 of 500 bytes,
                    // min(245, 10) = 10.
                    buf = new byte[Math.min(DEFAULT_BUFFERSIZE, dataLen - i - 1)];
                }

                bufPos = 0;
            }
        }

        byte[] result = new byte[rawList.size()];
        int pos = 0;

        for (byte b : rawList) {
            result[pos++] = b;
        }

        return result;
    }

    /**
     * Does the same as CryptUtils.encryptRSAString: Base64 key in, single-line Base64 out, and an
     * empty string if anything throws.
     */
    public static String encryptString(String plainText, String publicKey) {

        EncryptionLog.logDebug("RSAUtils encryptString json = " + plainText
                + " publicKey = " + publicKey);

        byte[] enc = null;
        try {
            enc = RSAUtils.encryptByPublicKeyForSpilt(plainText.getBytes(), Base64.decode(publicKey, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enc == null) return "";
        String encryptBase64 = Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");
        EncryptionLog.logDebug("RSAUtils encryptString encryptBase64 = " + encryptBase64);
        return encryptBase64;
    }



    /**
     * Returns null if the platform has no RSA KeyPairGenerator; an unsupported keyLength can still
     * throw from initialize.
     */
    public static KeyPair generateRSAKeyPair(int keyLength) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
            kpg.initialize(keyLength);
            return kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
