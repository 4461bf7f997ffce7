package com.evvemex.scan.future.billing;

import com.evvemex.scan.future.facescan.OrderUploader;
import com.evvemex.scan.future.facescan.OrderUploader$1;
import com.evvemex.scan.future.facescan.UserProManager;

import java.util.List;

/**
 * The restore: every owned subscription from the inventory is uploaded as an order; the restore
 * succeeds when the server takes at least one of them.
 */
public final class BillingHelper$2 implements BillingManager.QueryInventoryListener {
    final BillingHelper helper;
    final BillingHelper.ResultListener listener;
    final int source;

    public BillingHelper$2(BillingHelper helper, BillingHelper.ResultListener listener, int source) {
        this.helper = helper;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
        if (result.isFailure() || inv.purchases.isEmpty()) {
            listener.onResult(false);
            return;
        }
        OrderUploader uploader = new OrderUploader(helper.manager.activity);
        uploader.orders.addAll(inv.purchases.values());
        OrderUploader$1 counter = new OrderUploader$1(uploader, new OrderUploader.BatchCallback() {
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
        for (PurchaseOrder order : uploader.orders) {
            uploader.uploadOrder(source, order, counter);
        }
    }

    @Override
    public final void onFailure() {
        listener.onResult(false);
    }
}
