package com.evvemex.scan.future;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The code uses these ids as numbers (PalmistryScanActivity's back button, the videos of
 * CartoonGActivity, PlusActivity and HotFragment); res/values/public.xml keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void numberedIdsKeepTheirValues() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = "com.evvemex.scan.future";
        assertEquals(2131165294, res.getIdentifier("btn_nav_back", "id", pkg));
        assertEquals(2131427332, res.getIdentifier("cartoon_guide", "raw", pkg));
        assertEquals(2131427333, res.getIdentifier("plus_video", "raw", pkg));
        assertEquals(2131427334, res.getIdentifier("future_looks_video", "raw", pkg));
    }
}
