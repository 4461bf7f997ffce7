/*
 * Decrypted reply holding a code, a message and typed data; toString gives its Gson JSON.
 */
package com.evvemex.scan.future.network.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Result<T> {
    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
