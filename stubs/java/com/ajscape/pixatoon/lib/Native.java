// Stand-in for PixaToon's Native (cartoon filters, not served here). The real one readies the native
// filter library; these filters are plain Java.
package com.ajscape.pixatoon.lib;

import android.content.Context;

public class Native {
    public static void init(Context context) {
    }
}
