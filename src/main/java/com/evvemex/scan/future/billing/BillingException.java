package com.evvemex.scan.future.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 * It carries the associated IabResult (an error).
 */
public final class BillingException extends Exception {
    /**
     * Every constructor ends in the private one below, so result is never left unset.
     */
    IabResult result;

    public BillingException(int response, String message) {
        this(new IabResult(response, message));
    }

    public BillingException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    private BillingException(IabResult r) {
        this(r, null);
    }

    private BillingException(IabResult r, Exception cause) {
        // The exception message is taken from the result's message.
        super(r.message, cause);
        result = r;
    }
}
