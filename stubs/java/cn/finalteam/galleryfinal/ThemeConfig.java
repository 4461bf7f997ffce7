// Stand-in for GalleryFinal's ThemeConfig (photo picker, not served here). The system picker used here
// has no theme of its own, so it holds nothing.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
