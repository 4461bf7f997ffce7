/*
 * Builds MainActivity before every test, after AppSteps.settleStart and followed by
 * AppSteps.frame. The tests then check the tab pager and bottom bar, the hot tab's VideoPlayer
 * recovery, and the settings entries that start other screens. Robolectric shadows record the
 * started intents and toasts, and ShadowMediaPlayer controls the video's preparation and errors.
 */
package com.evvemex.scan.future.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chaychan.library.BottomBarLayout;
import com.evvemex.scan.future.AppSteps;
import com.evvemex.scan.future.FaceScanApplication;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.PlusActivity;
import com.evvemex.scan.future.ui.url.UrlActivity;
import com.evvemex.scan.future.view.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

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
        // Four pages, in the fragment order HotFragment, PalmFragment, QuizFragment,
        // SettingsFragment.
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] tabs = {HotFragment.class, PalmFragment.class, QuizFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], main.getSupportFragmentManager().getFragments().get(i).getClass());
            // Clicking bar item i moves the pager to page i.
            AppSteps.click(bar.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        // The link also runs the other way: moving the pager selects the matching bar item and
        // deselects item 3, the one clicked last.
        pager.setCurrentItem(1);
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());
    }

    @Test
    public void theHotTabVideoOpensAgainAfterALostSurfaceOrAFailedPreparation() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created, in order, so each reopening shows up as
        // a new entry.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The video never finishes preparing by itself here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse("android.resource://"
                + main.getPackageName() + "/" + R.raw.future_looks_video)), new ShadowMediaPlayer.MediaInfo(1000, -1));
        VideoPlayer video = main.findViewById(R.id.future_looks_video_player);
        SurfaceTexture texture = new SurfaceTexture(0);
        // An available surface makes the view create a MediaPlayer and start preparing it, which
        // never finishes with this media info.
        video.onSurfaceTextureAvailable(texture, 100, 100);
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
        video.onSurfaceTextureDestroyed(texture);
        // Losing the surface and getting a new one creates a second player.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertEquals(2, players.size());
        // An error while preparing makes the view create a third player and prepare again.
        players.get(1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(3, players.size());
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(2).getState());
        // Clears the static listener so that later tests do not record into this list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void settingsShowVersionMailFeedbackPagesAndThePlusEntry() {
        // The version text is 1.0.0, the same value the feedback body starts with.
        assertEquals("1.0.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // feedback click falls back to a toast.
        shadowOf(main.getApplication()).checkActivities(true);
        AppSteps.click(main.findViewById(R.id.ll_feedback));
        assertEquals("No mail client found, please contact us at support@contact.example", ShadowToast.getTextOfLatestToast());
        // With checking off, the SENDTO intent is recorded instead.
        shadowOf(main.getApplication()).checkActivities(false);
        AppSteps.click(main.findViewById(R.id.ll_feedback));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        String text = feedback.getStringExtra(Intent.EXTRA_TEXT);
        // The body is key:value lines, version then model then sdk, and it ends with the uid from
        // getAppDeviceId followed by two newlines.
        assertTrue(text, text.startsWith("version:1.0.0\nmodel:") && text.contains("\nsdk:")
                && text.endsWith("uid:" + FaceScanApplication.getInstance().getAppDeviceId() + "\n\n"));

        AppSteps.click(main.findViewById(R.id.ll_terms));
        Intent terms = shadowOf(main).getNextStartedActivity();
        // Terms opens UrlActivity, which shows the title its intent carries.
        assertEquals("Terms of use", ((TextView) Robolectric.buildActivity(UrlActivity.class, terms).setup().get()
                .findViewById(R.id.navigation_title)).getText().toString());
        AppSteps.click(main.findViewById(R.id.ll_privacy));
        assertEquals("Privacy policy", shadowOf(main).getNextStartedActivity().getStringExtra("title"));

        AppSteps.click(main.findViewById(R.id.layout_plus));
        Intent plus = shadowOf(main).getNextStartedActivity();
        // The settings plus entry passes source 1 to the paywall.
        assertEquals(1, plus.getIntExtra("source", 0));
        PlusActivity paywall = Robolectric.buildActivity(PlusActivity.class, plus).setup().get();
        // The close button finishes the paywall.
        AppSteps.click(paywall.findViewById(R.id.vip_button_close));
        assertTrue(paywall.isFinishing());
    }
}
