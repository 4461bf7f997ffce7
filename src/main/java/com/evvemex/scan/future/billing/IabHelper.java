/*
 * Binds the Play billing service and runs subscription work against it: setup, an inventory query
 * and a purchase flow. Shared state ties these together. setupDone and disposed gate the
 * operations, and asyncInProgress with asyncOperation lets only one async operation run at a time.
 * requestCode and purchaseListener carry a purchase from launchPurchaseFlow to
 * handleActivityResult. Outcomes travel as IabResult, with negative codes for failures found on
 * this side, each named by its message (remote error, parse, signature, send, cancel).
 */
package com.evvemex.scan.future.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the Play billing service (API 3) for subscriptions. Setup binds the service through
 * serviceConnection (BillingServiceConnection); the inventory query runs in QueryInventoryTask. Every purchase must
 * carry a signature that verifies against the app's public key.
 */
public final class IabHelper {
    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, PurchaseOrder info);
    }

    /**
     * Always the application context, so the helper holds no activity.
     */
    public Context context;
    /**
     * The base64 X.509 public key that every purchase signature is checked against.
     */
    public String signatureBase64;
    public boolean setupDone;
    boolean disposed;
    boolean asyncInProgress;
    /**
     * The name of the running async operation; flagStartAsync uses it only in its error message,
     * and it is empty when no operation runs.
     */
    String asyncOperation = "";
    /**
     * Set in BillingServiceConnection.onServiceConnected and cleared on disconnect or dispose.
     */
    IInAppBillingService service;
    public ServiceConnection serviceConnection;
    /**
     * Request code of the purchase in flight; handleActivityResult ignores results that carry any
     * other code.
     */
    int requestCode;
    PurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void logDebug(String msg) {
        Log.d("IabHelper", msg);
    }

    /**
     * Throws instead of waiting, so a caller must let the running operation finish first. Every
     * completion path clears the flag through flagEndAsync.
     */
    public void flagStartAsync(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /**
     * Owned subscriptions; purchases whose signature does not verify are left out.
     */
    Inventory queryInventory() throws BillingException {
        Inventory inv = new Inventory();
        String continueToken = null;
        // Pages through owned subscriptions. Each call returns one page and a continuation token,
        // and the loop repeats while the token is non-empty. The first call passes null to get the
        // first page.
        do {
            Bundle owned;
            try {
                // 3 is the billing API version, the same version that setup checks with
                // isBillingSupported.
                owned = service.getPurchases(3, context.getPackageName(), "subs", continueToken);
            } catch (Exception e) {
                throw new BillingException(-1001, "Remote exception while refreshing inventory.", e);
            }
            // A non-zero code aborts the whole query, and purchases gathered from earlier pages
            // are dropped with inv.
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                throw new BillingException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // data and signatures are parallel lists: entry i of signatures signs entry i of data.
            for (int i = 0; i < data.size(); i++) {
                if (!verifyPurchase(signatureBase64, data.get(i), signatures.get(i))) {
                    logDebug("Purchase signature verification failed; not adding it to the inventory.");
                    continue;
                }
                try {
                    inv.addPurchase(new PurchaseOrder("subs", data.get(i), signatures.get(i)));
                } catch (JSONException e) {
                    // A parse error fails the whole query, while a bad signature only skips that
                    // one purchase.
                    throw new BillingException(-1002, "Error parsing purchase data.", e);
                }
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return inv;
    }

    /**
     * Starts the Play purchase screen; its answer comes back through handleActivityResult.
     */
    void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // Marks the purchase as running before the remote call. Each failure path below clears the
        // flag before telling the listener. On success the flag stays set until
        // handleActivityResult.
        flagStartAsync("launchPurchaseFlow");
        try {
            // The last argument is the developer payload, passed empty.
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, "subs", "");
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != 0) {
                flagEndAsync();
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored just before launch so that handleActivityResult can match the returned result
            // and reach the listener.
            this.requestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            flagEndAsync();
            listener.onPurchaseFinished(new IabResult(-1004, "Failed to send intent."), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for results this helper did not start, so the activity can handle them
        // itself.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The flag is cleared before the outcome is decided, so every result, a cancel included,
        // frees the helper for a new operation.
        flagEndAsync();
        IabResult result;
        PurchaseOrder purchase = null;
        // A null intent or a non-OK result code counts as the -1005 cancel, whatever the service
        // reported.
        if (data == null || resultCode != Activity.RESULT_OK) {
            result = new IabResult(-1005, "Purchase canceled or failed.");
        } else {
            // A missing response extra reads as 0, so it counts as success.
            int response = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // The checks run in order: service response, then signature, then JSON. Only when all
            // three pass is purchase non-null.
            if (response != 0) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                result = new IabResult(-1003, "Signature verification failed.");
            } else {
                try {
                    purchase = new PurchaseOrder("subs", purchaseData, dataSignature);
                    result = new IabResult(0, "Success");
                } catch (JSONException e) {
                    result = new IabResult(-1002, "Failed to parse purchase data.");
                }
            }
        }
        // The listener runs on the caller's thread, inside handleActivityResult.
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    public void dispose() {
        // After this, checkNotDisposed and checkSetupDone throw. An onServiceConnected that
        // arrives late, or a QueryInventoryTask that finishes late, stays silent.
        setupDone = false;
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        service = null;
        serviceConnection = null;
        purchaseListener = null;
    }

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the key; any
     * missing or malformed input fails.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        try {
            byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The billing service connection: once bound, setup is done when the service supports
     * subscriptions (billing API 3); the listener hears the outcome.
     */
    public static final class BillingServiceConnection implements ServiceConnection {
        final IabHelper iabHelper;
        final IabHelper.OnSetupFinishedListener listener;

        public BillingServiceConnection(IabHelper iabHelper, IabHelper.OnSetupFinishedListener listener) {
            this.iabHelper = iabHelper;
            this.listener = listener;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            // A connection that completes after dispose leaves service unset and never notifies
            // the listener.
            if (iabHelper.disposed) {
                return;
            }
            iabHelper.service = IInAppBillingService.Stub.asInterface(binder);
            try {
                // Asks whether subscriptions are supported at billing API 3. A non-zero answer
                // fails setup and leaves setupDone false.
                int response = iabHelper.service.isBillingSupported(3, iabHelper.context.getPackageName(), "subs");
                if (response != 0) {
                    listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                    return;
                }
            } catch (RemoteException e) {
                listener.onSetupFinished(new IabResult(-1001, "RemoteException while setting up in-app billing."));
                return;
            }
            // setupDone is set only on this path, before the listener runs.
            iabHelper.setupDone = true;
            listener.onSetupFinished(new IabResult(0, "Setup successful."));
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            iabHelper.service = null;
        }
    }

    /**
     * The inventory query, run off the main thread; the listener hears the outcome through the
     * handler.
     */
    public static final class QueryInventoryTask implements Runnable {
        final IabHelper iabHelper;
        final IabHelper.QueryInventoryFinishedListener listener;
        final Handler handler;

        public QueryInventoryTask(IabHelper iabHelper, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
            this.iabHelper = iabHelper;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public final void run() {
            // Starts as success and is replaced by the exception's result if the query fails; inv
            // then stays null.
            IabResult result = new IabResult(0, "Inventory refresh successful.");
            Inventory inv = null;
            try {
                inv = iabHelper.queryInventory();
            } catch (BillingException e) {
                result = e.result;
            }
            // The flag is cleared on the worker thread before posting, so a new operation can
            // start before the listener runs.
            iabHelper.flagEndAsync();
            IabResult finalResult = result;
            Inventory finalInv = inv;
            // After dispose the result is dropped and the listener never hears from the task.
            if (!iabHelper.disposed) {
                // The looper of the handler decides which thread the listener runs on.
                handler.post(() -> listener.onQueryInventoryFinished(finalResult, finalInv));
            }
        }
    }
}
