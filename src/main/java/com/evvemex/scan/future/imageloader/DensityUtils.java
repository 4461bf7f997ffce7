/*
 * Converts dp to pixels using the application's display density.
 */
package com.evvemex.scan.future.imageloader;

import com.evvemex.scan.future.FaceScanApplication;

public final class DensityUtils {
    public static float dpToPxFloat(float value) {
        final float scale = FaceScanApplication.getInstance().getResources().getDisplayMetrics().density;
        return (value * scale);
    }

    public static int dpToPx(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 15 dp at density 1.5
        // gives 22.5 + 0.5, which is 23.
        return (int) (dpToPxFloat(value) + 0.5f);
    }
}
