/*
 * Compares four fields of the generated R class with literal integers; any resource change that
 * shifts one of them fails here.
 */
package com.evvemex.scan.future;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The code uses these ids as numbers (PalmistryScanActivity's back button, the videos of
 * CartoonGActivity, PlusActivity and HotFragment); res/values/public.xml keeps them.
 */
public class ResourceIdsTest {
    @Test
    public void numberedIdsKeepTheirValues() {
        assertEquals(2131165294, R.id.btn_nav_back);
        assertEquals(2131427332, R.raw.cartoon_guide);
        assertEquals(2131427333, R.raw.plus_video);
        assertEquals(2131427334, R.raw.future_looks_video);
    }
}
