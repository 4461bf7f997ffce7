/*
 * Checks where LaunchActivity sends the user after the attribution message or its 3 s timer, by
 * reading the short class name and source extra of the next started activity. The outcome depends
 * on shared app state: appsFlyerDone, ChannelProperty's sh value and the pro flag, which reset
 * restores through AppSteps.reset along with loaded.
 */
package com.evvemex.scan.future.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.event.AppsflyerInitFinishedMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final FaceScanApplication app = FaceScanApplication.getInstance();

    @After
    public void reset() {
        // loaded is set during a launch and would change later launches, so it is cleared after
        // each test and again inside launch.
        app.loaded = false;
        AppSteps.reset();
    }

    /** Launches, lets the attribution message or the 3 s timer come: the screen started and its source. */
    private String launch(boolean back, boolean message) {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        if (back) {
            launch.get().onBackPressed();
        }
        if (message) {
            EventBus.getDefault().post(new AppsflyerInitFinishedMessage());
        }
        // 4 s covers the 3 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        app.loaded = false;
        launch.destroy();
        // Read after destroy; null means the screen started nothing.
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        // Joins name and source: PlusActivity with source 2 gives ".ui.PlusActivity2", and
        // MainActivity without the extra falls back to 0.
        return next == null ? null : next.getComponent().getShortClassName() + next.getIntExtra("source", 0);
    }

    @Test
    public void newUserGoesToThePaywallShOrProToMainAndBackStaysPut() throws InterruptedException {
        AppSteps.settleStart();
        app.appsFlyerDone = false;
        // With appsFlyerDone false and the message posted, a new user reaches the paywall with
        // source 2.
        assertEquals(".ui.PlusActivity2", launch(false, true));
        // The timer alone waits for appsFlyerDone; back leaves nothing to go on.
        assertNull(launch(false, false));
        // After back, even the message starts nothing.
        assertNull(launch(true, true));
        app.appsFlyerDone = true;
        assertEquals(".ui.PlusActivity2", launch(false, false));
        // With sh set to SH_SHI the same user goes to main instead.
        ChannelProperty.getInstance().property.sh = Property.SH_SHI;
        assertEquals(".ui.main.MainActivity0", launch(false, true));
        ChannelProperty.getInstance().property.sh = Property.SH_FOU;
        AppSteps.setPro(true);
        // A pro user goes to main even with SH_FOU.
        assertEquals(".ui.main.MainActivity0", launch(false, true));
    }
}
