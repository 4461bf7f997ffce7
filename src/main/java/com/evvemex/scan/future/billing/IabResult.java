/*
 * Carries one billing outcome. Only response 0 counts as success; every other value is a failure,
 * the negative codes from this side included.
 */
package com.evvemex.scan.future.billing;

/**
 * The outcome of a billing operation: the service's response code (0 is success) and a message.
 */
public final class IabResult {
    public final int response;
    public final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
