/*
 * Drives the paywall screen, PlusActivity, under Robolectric. Each test opens it with a source
 * extra the way its callers do. The tests then check the price line, the button texts, the
 * leave-offer dialog and its countdown, and how back, close and the BecomePlusMessage event end
 * the screen. AppSteps brackets every test with settleStart and reset. The ChannelProperty
 * singleton's property fields aq and fp switch the screen between its organic and non-organic
 * looks. The main looper carries the offer's countdown, and AppSteps.runUntil and AppSteps.frame
 * advance it.
 */
package com.evvemex.scan.future.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.facescan.ChannelProperty;
import com.evvemex.scan.future.model.Property;
import com.evvemex.scan.future.model.event.BecomePlusMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlusActivityTest {
    @Before
    public void settle() throws InterruptedException {
        // settleStart may block, since it throws InterruptedException. Each test opens its screens
        // only after it has returned.
        AppSteps.settleStart();
    }

    @After
    public void reset() {
        // Runs after every test, pass or fail, so the shared app state a test changed does not
        // carry into the next one.
        AppSteps.reset();
    }

    /** The paywall as its callers open it (PlusActivity.start). */
    public static PlusActivity open(int source) {
        // The source extra is the screen's only input. With 2, closing shows the offer; with 8,
        // back finishes at once.
        Intent intent = new Intent(FaceScanApplication.getInstance(), PlusActivity.class).putExtra("source", source);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // bound and laid out before the caller reads them.
        return Robolectric.buildActivity(PlusActivity.class, intent).setup().get();
    }

    @Test
    public void organicPaywallShowsThePriceAndSourceTwoLeavesThroughTheOffer() throws InterruptedException {
        PlusActivity plus = open(2);
        // With the default channel property the price line is shown, and the button invites a paid
        // subscription.
        assertEquals("Then $85.99/year, cancel anytime", plus.vip_price.getText().toString());
        assertEquals(View.VISIBLE, plus.vip_price.getVisibility());
        assertEquals("Subscribe now", plus.vip_button.getText().toString());
        assertEquals(0.7f, plus.restore.getAlpha(), 0f);
        // Each legal link starts a screen; the terms one carries the page title as its title
        // extra.
        AppSteps.click(plus.mTextTerms);
        assertEquals("Terms of use", shadowOf(plus).getNextStartedActivity().getStringExtra("title"));
        AppSteps.click(plus.mTextPolicy);
        assertEquals("UrlActivity", AppSteps.next(plus));

        // Closing the paywall does not finish it here; it opens the offer dialog with its own
        // countdown.
        AppSteps.click(plus.vip_button_close);
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView time = offer.findViewById(R.id.dialog_time);
        // The countdown shows 00:60 first; runUntil turns the looper until it has ticked once to
        // 00:59.
        assertTrue(AppSteps.runUntil(() -> "00:59".contentEquals(time.getText())));
        // Back on the dialog puts the countdown back to 00:60, which one frame then draws.
        offer.onBackPressed();
        AppSteps.frame();
        assertEquals("00:60", time.getText().toString());
        // Back on a source-2 paywall leaves the offer up and the activity open, and the countdown
        // runs again.
        plus.onBackPressed();
        assertTrue(offer.isShowing());
        assertTrue(AppSteps.runUntil(() -> "00:59".contentEquals(time.getText())));
        assertFalse(plus.isFinishing());
        // Skipping the offer is the one way out here: the dialog closes, MainActivity starts and
        // the paywall finishes.
        AppSteps.click(offer.findViewById(R.id.skip_offer));
        assertFalse(offer.isShowing());
        assertEquals("MainActivity", AppSteps.next(plus));
        assertTrue(plus.isFinishing());
    }

    @Test
    public void nonOrganicHidesThePriceAndOtherSourcesCloseAtOnce() {
        // SH_FOU as aq gives the non-organic look: no price line, a free-trial button, and the
        // terms faded to 0.4.
        ChannelProperty.getInstance().property.aq = Property.SH_FOU;
        PlusActivity plus = open(2);
        assertEquals(View.GONE, plus.vip_price.getVisibility());
        assertEquals("Try for free", plus.vip_button.getText().toString());
        assertEquals(0.4f, plus.mTextTerms.getAlpha(), 0f);
        // On this look back opens no offer dialog and still keeps the paywall open.
        plus.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(plus.isFinishing());

        // With fp set to 1, a newly opened paywall hides its close button altogether.
        ChannelProperty.getInstance().property.fp = 1;
        assertEquals(View.GONE, open(2).vip_button_close.getVisibility());
        // Source 8 skips the offer: back finishes the screen directly.
        PlusActivity fromResult = open(8);
        fromResult.onBackPressed();
        assertTrue(fromResult.isFinishing());
    }

    @Test
    public void closingThePaywallStopsTheButtonsShimmerAndShake() {
        ChannelProperty.getInstance().property.aq = Property.SH_FOU;
        Intent intent = new Intent(FaceScanApplication.getInstance(), PlusActivity.class).putExtra("source", 2);
        ActivityController<PlusActivity> plus = Robolectric.buildActivity(PlusActivity.class, intent).setup();
        // Ten frames let the entry animations start before the screen is closed.
        for (int i = 0; i < 10; i++) {
            AppSteps.frame();
        }
        // The close button's fade has ended 5 s after the start; Robolectric ends an endless
        // animation after two rounds, the shimmer's after 6.4 s.
        assertEquals(0, AppSteps.animationsAfterClosing(plus, 4500));
    }

    @Test
    public void proUserIsToldAndBecomePlusClosesTheScreen() {
        // Two paywalls are open at once, one from launch (2) and one from settings (1).
        PlusActivity fromLaunch = open(2);
        PlusActivity fromSettings = open(1);
        // While the user is not pro, the event is ignored.
        EventBus.getDefault().post(new BecomePlusMessage());
        assertFalse(fromLaunch.isFinishing());
        AppSteps.setPro(true);
        // A pro user who taps subscribe gets a toast instead of a purchase.
        AppSteps.click(fromSettings.vip_button);
        assertEquals("You are already a Plus member.", ShadowToast.getTextOfLatestToast());
        // Once pro, the event finishes every open paywall. Only the launch one goes on to
        // MainActivity, and it starts it just once.
        EventBus.getDefault().post(new BecomePlusMessage());
        assertTrue(fromLaunch.isFinishing());
        assertTrue(fromSettings.isFinishing());
        assertEquals("MainActivity", AppSteps.next(fromLaunch));
        assertNull(AppSteps.next(fromLaunch));
    }
}
