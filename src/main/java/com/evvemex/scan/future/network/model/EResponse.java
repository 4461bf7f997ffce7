/*
 * Outer reply envelope holding a server code, a message and Base64 encrypted data.
 */
package com.evvemex.scan.future.network.model;

import androidx.annotation.Keep;

@Keep
public class EResponse {
    public int code;
    public String message;
    public String data;
}
