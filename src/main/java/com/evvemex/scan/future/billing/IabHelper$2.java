package com.evvemex.scan.future.billing;

import android.os.Handler;

/**
 * The inventory query, run off the main thread; the listener hears the outcome through the
 * handler.
 */
public final class IabHelper$2 implements Runnable {
    final IabHelper iabHelper;
    final IabHelper.QueryInventoryFinishedListener listener;
    final Handler handler;

    public IabHelper$2(IabHelper iabHelper, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.iabHelper = iabHelper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = iabHelper.queryInventory();
        } catch (BillingException e) {
            result = e.result;
        }
        iabHelper.flagEndAsync();
        IabResult finalResult = result;
        Inventory finalInv = inv;
        if (!iabHelper.disposed) {
            handler.post(() -> listener.onQueryInventoryFinished(finalResult, finalInv));
        }
    }
}
