/*
 * A purchase runs from the caller through BillingManager's IAB helper, then OrderUploader, then
 * back to the caller's ResultListener. A restore instead arrives as an inventory query result
 * handled by RestoreListener. Each failure reports false: setup not done, a failed purchase
 * result, a failed upload, or an exception while launching. Only a purchase whose order upload
 * succeeds reports true. The manager's listener field is shared state that each purchase call
 * overwrites. The flow's adapter and the launch-failure path both read that field.
 */
package com.evvemex.scan.future.billing;

import android.app.Activity;

import com.evvemex.scan.future.facescan.OrderUploader;
import com.evvemex.scan.future.facescan.UserProManager;

import java.util.List;

/**
 * The paywall's billing: a BillingManager for the screen, and purchases reported as success or not.
 * A bought subscription counts once the server has its order; the user's pro status is then
 * refreshed.
 */
public final class BillingHelper {
    /**
     * The app's base64 Play licence key. The sources carry none, so no purchase signature verifies.
     */
    static final String BASE64_PUBLIC_KEY = "";

    /**
     * A single boolean reply: true only after the server accepted the order.
     */
    public interface ResultListener {
        void onResult(boolean success);
    }

    public BillingManager manager;

    public BillingHelper(Activity activity) {
        manager = new BillingManager(activity, BASE64_PUBLIC_KEY);
    }

    public boolean isReady() {
        return manager.setupSuccessful;
    }

    /**
     * When setup has not succeeded, the listener hears false at once and no purchase flow is
     * launched. The source value is not used by the purchase itself and is passed to the order
     * upload.
     */
    public void purchase(final int source, String sku, final ResultListener resultListener) {
        if (!isReady()) {
            resultListener.onResult(false);
            return;
        }
        // The listener is stored on the manager before the launch, so the catch block below can
        // reach this same instance to report a launch failure.
        manager.listener = new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseFinished(IabResult result, PurchaseOrder info) {
                // A failed purchase result never reaches the server.
                if (result.isFailure()) {
                    resultListener.onResult(false);
                    return;
                }
                // The order returned by the purchase flow is uploaded with the caller's source,
                // and the caller is only told of success from the upload callback.
                new OrderUploader(manager.activity).uploadOrder(source, info, new OrderUploader.OrderCallback() {
                    @Override
                    public void onSuccess(PurchaseOrder order) {
                        // Refresh is called with no callback, and the caller is told true as soon
                        // as that call returns.
                        UserProManager.getInstance().refresh(null);
                        resultListener.onResult(true);
                    }

                    @Override
                    public void onError(PurchaseOrder order, int code, Exception e) {
                        resultListener.onResult(false);
                    }
                });
            }

            @Override
            public void onFailure() {
                resultListener.onResult(false);
            }
        };
        // If launching throws, the failure goes through the listener's onFailure, so the caller
        // still gets exactly one false.
        try {
            manager.iabHelper.launchPurchaseFlow(manager.activity, sku, 1010,
                    new BillingManager.PurchaseListenerAdapter(manager, manager.listener));
        } catch (Exception e) {
            e.printStackTrace();
            manager.listener.onFailure();
        }
    }

    /**
     * The restore: every owned subscription from the inventory is uploaded as an order; the restore
     * succeeds when the server takes at least one of them.
     */
    public static final class RestoreListener implements BillingManager.QueryInventoryListener {
        final BillingHelper helper;
        final BillingHelper.ResultListener listener;
        final int source;

        public RestoreListener(BillingHelper helper, BillingHelper.ResultListener listener, int source) {
            this.helper = helper;
            this.listener = listener;
            this.source = source;
        }

        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // The failure check comes first, so the inventory is not read when the query failed.
            // An inventory with no purchases counts as a failed restore.
            if (result.isFailure() || inv.purchases.isEmpty()) {
                listener.onResult(false);
                return;
            }
            OrderUploader uploader = new OrderUploader(helper.manager.activity);
            // The uploader's list is filled before any upload starts, and the loop below uploads
            // from that same list.
            uploader.orders.addAll(inv.purchases.values());
            // The list of failed orders handed to onSuccess is not examined. Any onSuccess
            // refreshes pro status and reports true.
            OrderUploader.BatchCounter counter = new OrderUploader.BatchCounter(uploader, new OrderUploader.BatchCallback() {
                @Override
                public void onSuccess(List<PurchaseOrder> failed) {
                    UserProManager.getInstance().refresh(null);
                    listener.onResult(true);
                }

                @Override
                public void onFailure() {
                    listener.onResult(false);
                }
            });
            // Every order shares one counter, so all upload results feed a single BatchCallback.
            for (PurchaseOrder order : uploader.orders) {
                uploader.uploadOrder(source, order, counter);
            }
        }

        @Override
        public final void onFailure() {
            listener.onResult(false);
        }
    }
}
