/*
 * Follows PalmistryGuideActivity's scan button through the permission flow. A missing permission
 * leads to a request with code 100. A denial leads to a dialog whose negative button closes it and
 * whose positive button opens the app's settings and finishes the screen. Full grants lead to the
 * scan screen. The second test checks that a dialog left on an earlier screen does not act for a
 * later one. It also checks that an empty result array grants nothing.
 */
package com.evvemex.scan.future.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.PalmistryGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The palm scan's entry asks through PermissionHelper. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Denies both entries of a two-permission answer.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void missingIsRequestedDenialOffersSettingsGrantedGoesOn() {
        PalmistryGuideActivity guide = Robolectric.buildActivity(PalmistryGuideActivity.class).setup().get();
        // Camera is granted beforehand, so storage is among what is still asked for.
        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppSteps.click(guide.findViewById(R.id.scan_now));
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Robolectric records the request as a started activity; taking it off the queue here
        // keeps it from being mistaken for a screen later.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(guide).getNextStartedActivity().getAction());

        // Answers the request directly, as the system would after the user denied it.
        guide.onRequestPermissionsResult(100, request.requestedPermissions, DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        AppSteps.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; the guide stays open.
        assertFalse(guide.isFinishing());
        // A second denial shows a new dialog, answered this time with the positive button.
        guide.onRequestPermissionsResult(100, request.requestedPermissions, DENIED);
        AppSteps.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + guide.getPackageName(), settings.getDataString());
        assertTrue(guide.isFinishing());

        PalmistryGuideActivity again = Robolectric.buildActivity(PalmistryGuideActivity.class).setup().get();
        // Camera was granted to this same application earlier in the test, so this grant completes
        // the set.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppSteps.click(again.findViewById(R.id.scan_now));
        assertEquals("PalmistryScanActivity", AppSteps.next(again));
    }

    @Test
    public void aDialogLeftByBackServesNoLaterScreenAndAnInterruptedRequestGrantsNothing() {
        PalmistryGuideActivity first = Robolectric.buildActivity(PalmistryGuideActivity.class).setup().get();
        AppSteps.click(first.findViewById(R.id.scan_now));
        // Discards the permission request intent so it is not read as a started screen.
        shadowOf(first).getNextStartedActivity();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        first.onRequestPermissionsResult(100, asked, DENIED);
        AlertDialog left = ShadowAlertDialog.getLatestAlertDialog();
        // Back closes the dialog without either button, leaving its callbacks tied to the first
        // screen.
        left.onBackPressed();
        AppSteps.frame();

        PalmistryGuideActivity second = Robolectric.buildActivity(PalmistryGuideActivity.class).setup().get();
        AppSteps.click(second.findViewById(R.id.scan_now));
        shadowOf(second).getNextStartedActivity();
        // An empty result array, as from a cancelled request, must start no scan screen.
        second.onRequestPermissionsResult(100, asked, new int[0]);
        assertNull(AppSteps.next(second));
        second.onRequestPermissionsResult(100, asked, DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog for the second screen, not the one left on the first.
        assertNotSame(left, dialog);
        AppSteps.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(second.isFinishing());
        // The positive button finishes only the screen its dialog belongs to.
        assertFalse(first.isFinishing());
    }
}
