// Stand-in for GalleryFinal's core config (photo picker, not served here; obfuscated names kept as the
// app calls them): the context the picker starts from, the theme (ᗅ) and the function config (ᝍ).
// The system picker draws its own thumbnails, so the image loader is not kept.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class u18b5_2 {
    final Context context;
    public final u1673 ᗅ;
    public final u18f0_2 ᝍ;

    public u18b5_2(u18b5_3 builder, byte unused) {
        context = builder.context;
        ᗅ = builder.theme;
        ᝍ = builder.ᖰ;
    }

    /** The core config builder; ᖰ is the function config. */
    public static class u18b5_3 {
        final Context context;
        final u1673 theme;
        public u18f0_2 ᖰ;

        public u18b5_3(Context context, ImageLoader imageLoader, u1673 theme) {
            this.context = context;
            this.theme = theme;
        }
    }
}
