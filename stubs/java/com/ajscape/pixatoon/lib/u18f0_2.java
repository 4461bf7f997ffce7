// Stand-in for PixaToon's filter manager (cartoon filters, not served here; obfuscated names kept as
// the app calls them): the one instance (ᢵ()) holds the current filter (field ᢵ, null for none).
package com.ajscape.pixatoon.lib;

public class u18f0_2 {
    private static final u18f0_2 INSTANCE = new u18f0_2();
    public FilterType ᢵ;

    public static u18f0_2 ᢵ() {
        return INSTANCE;
    }

    public void ᢵ(FilterType filter) {
        ᢵ = filter;
    }
}
