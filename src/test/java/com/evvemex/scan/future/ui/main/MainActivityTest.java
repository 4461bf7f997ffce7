package com.evvemex.scan.future.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.url.UrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void open() throws InterruptedException {
        AppSteps.settleStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSteps.frame();
    }

    @Test
    public void theFourTabsAndTheBottomBarMoveTogether() {
        ViewPager pager = main.findViewById(R.id.vp_content);
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] tabs = {HotFragment.class, PalmFragment.class, QuizFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], main.getSupportFragmentManager().getFragments().get(i).getClass());
            AppSteps.click(bar.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        pager.setCurrentItem(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
    }

    @Test
    public void settingsShowVersionMailFeedbackPagesAndThePlusEntry() {
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        shadowOf(main.getApplication()).checkActivities(true);
        AppSteps.click(main.findViewById(R.id.ll_feedback));
        assertEquals("No mail client found, please contact us at support@contact.example", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getApplication()).checkActivities(false);
        AppSteps.click(main.findViewById(R.id.ll_feedback));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        String text = feedback.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("version:1.0.0\nmodel:") && text.contains("\nsdk:")
                && text.endsWith("uid:" + FaceScanApplication.getInstance().getAppDeviceId() + "\n\n"));

        AppSteps.click(main.findViewById(R.id.ll_terms));
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals("Terms of use", ((TextView) Robolectric.buildActivity(UrlActivity.class, terms).setup().get()
                .findViewById(R.id.navigation_title)).getText().toString());
        AppSteps.click(main.findViewById(R.id.ll_privacy));
        assertEquals("Privacy policy", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        AppSteps.click(main.findViewById(R.id.layout_plus));
        Intent plus = shadowOf(main).getNextStartedActivity();
        assertEquals(1, plus.getIntExtra("source", 0));
        PlusActivity paywall = Robolectric.buildActivity(PlusActivity.class, plus).setup().get();
        AppSteps.click(paywall.findViewById(R.id.vip_button_close));
        assertTrue(paywall.isFinishing());
    }
}
