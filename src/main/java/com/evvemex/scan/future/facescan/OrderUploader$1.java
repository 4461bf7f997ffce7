package com.evvemex.scan.future.facescan;

import com.evvemex.scan.future.billing.PurchaseOrder;

/**
 * Counts each order's outcome and fires the batch callback once outcomes reach the batch size.
 */
public final class OrderUploader$1 implements OrderUploader.OrderCallback {
    final OrderUploader uploader;
    final OrderUploader.BatchCallback callback;

    public OrderUploader$1(OrderUploader uploader, OrderUploader.BatchCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(PurchaseOrder order) {
        OrderUploader uploader = this.uploader;
        uploader.successes.add(order);
        // Uses >=, so with an empty orders list the first outcome completes the batch, and any
        // outcome after completion fires the callback again.
        if (uploader.successes.size() + uploader.failures.size() >= uploader.orders.size()) {
            if (uploader.successes.size() > 0) {
                // One success is enough for batch success; the list passed is the failed orders.
                callback.onSuccess(uploader.failures);
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public final void onError(PurchaseOrder order, int errorCode, Exception e) {
        OrderUploader uploader = this.uploader;
        uploader.failures.add(order);
        // Same completion rule as onSuccess.
        if (uploader.successes.size() + uploader.failures.size() >= uploader.orders.size()) {
            if (uploader.successes.size() > 0) {
                callback.onSuccess(uploader.failures);
            } else {
                callback.onFailure();
            }
        }
    }
}
