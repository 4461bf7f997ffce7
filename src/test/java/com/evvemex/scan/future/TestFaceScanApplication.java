/*
 * Prepares process-wide state and then hands over to FaceScanApplication.onCreate. ButterKnife's
 * static click flag is set back to true, every provider the manifest lists is built and attached,
 * and BackendStub is started. All of this happens in that order, before the app's own code runs.
 */
package com.evvemex.scan.future;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.evvemex.scan.future.stub.BackendStub;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application as the Robolectric host runs it (Robolectric takes a Test-prefixed application
 * class when there is one). Android creates the manifest's content providers before the
 * application's onCreate; Robolectric does not (robolectric#8461), so this does it first. The
 * backend stand-in is started (once per JVM) before the app's own onCreate, which then runs unchanged.
 * Robolectric drops the main looper's pending work between tests, ButterKnife's posted re-enabling of
 * clicks included; each test's application starts, as a new process does, with clicks enabled.
 */
public class TestFaceScanApplication extends FaceScanApplication {
    @Override
    public void onCreate() {
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            // The field is static, so the target object is null; true lets each test's first tap
            // through.
            clicks.setBoolean(null, true);
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            // Any reflection or provider error stops the application from starting, so no test
            // runs with part of the set-up done.
            throw new IllegalStateException(e);
        }
        BackendStub.start();
        // Called last so the app's own start finds its providers and BackendStub already in place.
        super.onCreate();
    }
}
