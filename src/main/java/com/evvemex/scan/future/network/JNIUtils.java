/*
 * Declares the native entry points of the "network" library, which the static block loads when the
 * class is first initialised. Their behaviour is in native code; of these, the Java code here
 * calls only getFinalData, from CryptUtils.encryptAesString.
 */
package com.evvemex.scan.future.network;

import androidx.annotation.Keep;

@Keep
public class JNIUtils {
    public native static int init(Object contextObject);
    public native static byte[] decodeServerData(Object contextObject, byte[] key, int key_len);
    public native static String startEncript(Object contextObject, int[] extraByteArray, String deviceId, String model, String cVersionCode, String[] ids, String[] nonce, String[] client_sign, int[] client_xor, int index);
    public native static long getTT(long time);
    public native static String getFinalData(byte[] aes_key, String client_rsa, int len);

    static {
        // If the library cannot be found, loading throws UnsatisfiedLinkError, so the class fails
        // to initialise and none of its natives can be called.
        System.loadLibrary("network");
    }
}
