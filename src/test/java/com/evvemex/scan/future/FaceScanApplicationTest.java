/*
 * Checks the application's start. The application is the instance getInstance returns. The first
 * launch is recorded both as a flag and as exactly one row in PrefsHelper's cache_table. The
 * 32-character device id stays the same across calls and comes back after the in-memory field is
 * cleared.
 */
package com.evvemex.scan.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvemex.scan.future.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FaceScanApplicationTest {

    @Test
    public void startStoresTheFirstLaunchAndKeepsTheDeviceId() throws Exception {
        FaceScanApplication application = (FaceScanApplication) RuntimeEnvironment.getApplication();
        assertSame(application, FaceScanApplication.getInstance());
        PrefsHelper prefs = PrefsHelper.getInstance(application);
        assertTrue(prefs.hasFlag("facescan_first_launch_app"));
        // Exactly one row for the key, so the first launch is not stored twice.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(prefs.database, "cache_table",
                "cache_key = ?", new String[]{"facescan_first_launch_app"}));

        String deviceId = application.getAppDeviceId();
        assertNotNull(deviceId);
        assertEquals(32, deviceId.length());
        // A second call gives the same id instead of making a new one.
        assertEquals(deviceId, application.getAppDeviceId());
        // A restart loses what is in memory; the id comes back from PrefsHelper.
        Field inMemory = FaceScanApplication.class.getDeclaredField("deviceId");
        inMemory.setAccessible(true);
        // Cleared by reflection so the next call must go to storage; renaming the field makes
        // getDeclaredField throw here.
        inMemory.set(application, null);
        assertEquals(deviceId, application.getAppDeviceId());
    }
}
