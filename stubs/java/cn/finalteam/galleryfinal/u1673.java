// Stand-in for GalleryFinal's theme config (photo picker, not served here; obfuscated names kept as
// the app calls them). The system picker used here has no theme of its own, so it holds nothing.
package cn.finalteam.galleryfinal;

public class u1673 {

    /** The theme builder; ᢵ() builds the theme. */
    public static class u18b5_2 {
        public u1673 ᢵ() {
            return new u1673();
        }
    }
}
