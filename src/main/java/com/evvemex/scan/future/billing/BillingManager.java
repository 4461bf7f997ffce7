/*
 * Holds an IabHelper built from the activity and a public key, plus the outcome of setup. It
 * adapts the helper's three callback interfaces to the app's own listener interfaces. Each adapter
 * keeps the manager and an optional listener, and a null listener makes its callback do nothing.
 * Only the setup adapter touches shared state: it writes setupSuccessful on the manager.
 */
package com.evvemex.scan.future.billing;

import android.app.Activity;

/**
 * Wraps an IabHelper. Setup, purchase and query results reach callers through the adapter
 * classes below.
 */
public final class BillingManager {
    public Activity activity;
    public IabHelper iabHelper;
    /**
     * Stays false until setup finishes, and after a failed setup.
     */
    public boolean setupSuccessful = false;
    /**
     * The listener of the purchase in flight; cleared when the screen goes.
     */
    public PurchaseListener listener;

    /**
     * The helper keeps only the application context of this activity, while the manager keeps the
     * activity itself.
     */
    public BillingManager(Activity activity, String base64EncodedPublicKey) {
        this.activity = activity;
        iabHelper = new IabHelper(this.activity, base64EncodedPublicKey);
    }

    public interface PurchaseListener {
        /**
         * info is null whenever result is a failure, because the helper passes a purchase only
         * when the response, the signature and the JSON all pass.
         */
        void onPurchaseFinished(IabResult result, PurchaseOrder info);

        void onFailure();
    }

    public interface QueryInventoryListener {
        /**
         * inv is null when the query failed, because QueryInventoryTask sets it only after
         * queryInventory returns.
         */
        void onQueryInventoryFinished(IabResult result, Inventory inv);

        void onFailure();
    }

    public interface SetupListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * Forwards connector callbacks to an optional listener. The adapters only forward the finished
     * callbacks, never onFailure.
     */
    final static class PurchaseListenerAdapter implements IabHelper.PurchaseFinishedListener {
        final BillingManager billingHelper;
        final PurchaseListener listener;

        PurchaseListenerAdapter(BillingManager storeHelper, PurchaseListener listener) {
            this.billingHelper = storeHelper;
            this.listener = listener;
        }

        @Override
        final public void onPurchaseFinished(IabResult result, PurchaseOrder info) {
            // A null listener drops the result, but the helper has already cleared its async flag,
            // so a new operation can still start.
            if (listener != null) {
                listener.onPurchaseFinished(result, info);
            }
        }
    }

    public final static class QueryInventoryListenerAdapter implements IabHelper.QueryInventoryFinishedListener {
        final BillingManager billingHelper;
        final QueryInventoryListener listener;

        public QueryInventoryListenerAdapter(BillingManager billingHelper, QueryInventoryListener listener) {
            this.billingHelper = billingHelper;
            this.listener = listener;
        }

        @Override
        final public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (listener != null) {
                listener.onQueryInventoryFinished(result, inv);
            }
        }
    }

    public final static class SetupListenerAdapter implements IabHelper.OnSetupFinishedListener {
        final BillingManager billingHelper;
        final SetupListener listener;

        public SetupListenerAdapter(BillingManager billingHelper, SetupListener listener) {
            this.billingHelper = billingHelper;
            this.listener = listener;
        }

        @Override
        final public void onSetupFinished(IabResult result) {
            // The flag is set before the listener runs, so the listener already sees the outcome
            // through setupSuccessful.
            billingHelper.setupSuccessful = result.isSuccess();
            // setupSuccessful is written even when no listener is given, so callers can read the
            // flag instead of waiting for a callback.
            if (listener != null) {
                listener.onIabSetupFinished(result);
            }
        }
    }
}
