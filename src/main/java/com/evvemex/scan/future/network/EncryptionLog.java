/*
 * Gates all encryption logging behind one static flag, which is off by default. Both methods write
 * under the tag "Encryption" only while loggingEnabled is true.
 */
package com.evvemex.scan.future.network;

import android.util.Log;

public final class EncryptionLog {

    /**
     * Public and mutable, so any code can switch logging on at run time; the callers then log
     * plaintext, keys and ciphertext.
     */
    public static boolean loggingEnabled = false;


    public static void logError(String msg) {
        if (loggingEnabled) {
            Log.e("Encryption", msg);
        }
    }

    public static void logDebug(String msg) {
        if (loggingEnabled) {
            Log.d("Encryption", msg);
        }

    }
}
