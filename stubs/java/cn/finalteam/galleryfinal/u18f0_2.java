// Stand-in for GalleryFinal's function config (photo picker, not served here; obfuscated names kept as
// the app calls them). The app sets six switches on the builder; the system picker used here always
// takes one photo, so it reads none of them.
package cn.finalteam.galleryfinal;

public class u18f0_2 {

    public u18f0_2(u18b5_2 builder, byte unused) {
    }

    /** The function config builder. */
    public static class u18b5_2 {
        public boolean ᖰ;
        public boolean ᚸ;
        public boolean ᗅ;
        public boolean ᝍ;
        public boolean ᘇ;
        public boolean ᠠ;
    }
}
