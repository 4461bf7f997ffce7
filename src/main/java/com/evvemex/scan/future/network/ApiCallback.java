/*
 * Each call ends in one of three outcomes: data, a server error, or a bare failure.
 */
package com.evvemex.scan.future.network;

public interface ApiCallback<T> {
    void onSuccess(T result);
    void onError(int code, String message);
    void onFailure();
}
