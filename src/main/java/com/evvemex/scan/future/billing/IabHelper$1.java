package com.evvemex.scan.future.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * The billing service connection: once bound, setup is done when the service supports
 * subscriptions (billing API 3); the listener hears the outcome.
 */
public final class IabHelper$1 implements ServiceConnection {
    final IabHelper iabHelper;
    final IabHelper.OnSetupFinishedListener listener;

    public IabHelper$1(IabHelper iabHelper, IabHelper.OnSetupFinishedListener listener) {
        this.iabHelper = iabHelper;
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (iabHelper.disposed) {
            return;
        }
        iabHelper.service = IInAppBillingService.Stub.asInterface(binder);
        try {
            int response = iabHelper.service.isBillingSupported(3, iabHelper.context.getPackageName(), "subs");
            if (response != 0) {
                listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
        } catch (RemoteException e) {
            listener.onSetupFinished(new IabResult(-1001, "RemoteException while setting up in-app billing."));
            return;
        }
        iabHelper.setupDone = true;
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        iabHelper.service = null;
    }
}
