/*
 * Drives PlusActivity's subscribe and restore buttons against two billing set-ups. In the first
 * there is no billing service at all. In the second, a service bound through Robolectric hands
 * back the test's own IInAppBillingService, which reports one signed subscription. The second test
 * takes the IabHelper from the bound connection and swaps in the test's public key, so the same
 * restore first fails and then succeeds. settle and reset bracket each test around the shared
 * singletons.
 */
package com.evvemex.scan.future.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.UserProManager;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.PlusActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The billing branches that decide money, through the paywall's subscribe and restore. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = FaceScanApplication.getInstance();

    @Before
    public void settle() throws InterruptedException {
        AppSteps.settleStart();
    }

    @After
    public void reset() {
        AppSteps.reset();
    }

    /** The paywall's billing service connection, if it was bound. */
    private IabHelper.BillingServiceConnection billingConnection() {
        // Searches every connection the application bound, so it finds the one the paywall made;
        // null when none is of that class.
        return (IabHelper.BillingServiceConnection) shadowOf(app).getBoundServiceConnections().stream()
                .filter(IabHelper.BillingServiceConnection.class::isInstance).findFirst().orElse(null);
    }

    @Test
    public void withoutTheServiceNothingIsBoughtOrRestored() {
        PlusActivity plus = PlusActivityTest.open(2);
        // No service answers the billing intent here, so the paywall bound nothing.
        assertNull(billingConnection());
        AppSteps.click(plus.findViewById(R.id.vip_button));
        // Without billing, subscribing never shows the loading tip and starts no other screen.
        assertEquals(View.GONE, plus.findViewById(R.id.tipLoadDialog).getVisibility());
        assertNull(AppSteps.next(plus));
        AppSteps.click(plus.findViewById(R.id.restore));
        assertEquals("Your restore was failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(UserProManager.getInstance().isPro());
    }

    @Test
    public void restoreUploadsOnlyAPurchaseThatVerifies() throws Exception {
        KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The purchase token embeds this install's device id.
        String purchase = "{\"orderId\":\"GPA.7\",\"productId\":\"facescan.vip.year\",\"purchaseToken\":\"token-"
                + FaceScanApplication.getInstance().getAppDeviceId() + "\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key.getPrivate());
        // Signs the exact JSON text handed back in the purchase list, so only the matching public
        // key verifies it.
        signer.update(purchase.getBytes());
        Bundle owned = new Bundle();
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase)));
        // The two lists are parallel: signature 0 belongs to purchase 0.
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of(Base64.getEncoder().encodeToString(signer.sign()))));
        // A store of this test's own that owns one subscription, signed by this test's key.
        IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                // Only getPurchases is used by restore; buying is not exercised.
                return null;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                return owned;
            }
        };
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "Store";
        // Both registrations are needed: the resolve entry lets the intent find a service, and the
        // binding supplies the binder that bindService connects.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Store"), store);

        PlusActivity plus = PlusActivityTest.open(1);
        IabHelper iabHelper = billingConnection().iabHelper;
        // Setup completes over later looper turns, so restore is tapped only once setupDone is
        // true.
        assertTrue(AppSteps.runUntil(() -> iabHelper.setupDone));
        // The app's own key is empty: the purchase does not verify and nothing is restored.
        AppSteps.click(plus.findViewById(R.id.restore));
        // Polled, because verification and its result arrive over several frames.
        assertTrue(AppSteps.runUntil(() -> ShadowToast.showedToast("Your restore was failed.")));
        assertFalse(UserProManager.getInstance().isPro());

        // getEncoded gives the X.509 form of the RSA public key; it is Base64-encoded here.
        iabHelper.signatureBase64 = Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
        AppSteps.click(plus.findViewById(R.id.restore));
        // Both must hold: the user became pro and the paywall finished itself.
        assertTrue(AppSteps.runUntil(() -> UserProManager.getInstance().isPro() && plus.isFinishing()));
        assertTrue(ShadowToast.showedToast("Your purchases were restored."));
    }
}
