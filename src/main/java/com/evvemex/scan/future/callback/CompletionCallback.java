/*
 * Single-method callback that hands an untyped result object back.
 */
package com.evvemex.scan.future.callback;

public interface CompletionCallback {
    void onCompletion(Object object);
}
