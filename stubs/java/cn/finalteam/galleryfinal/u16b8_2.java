// Stand-in for GalleryFinal's entry class (photo picker, not served here; obfuscated names kept as the
// app calls them): the configs set at app start, and ᢵ(callback), which picks one photo with the
// system picker (PickerActivity) and hands it to the callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

public class u16b8_2 {
    public static u1673 ᚸ;
    public static cn.finalteam.galleryfinal.u18b5_2 ᗅ;
    public static u18f0_2 ᣰ;
    static u18b5_2 callback;

    /** Opens the picker for one photo; the callback gets it once picked. */
    public static void ᢵ(u18b5_2 pickCallback) {
        callback = pickCallback;
        Intent intent = new Intent(ᗅ.context, PickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ᗅ.context.startActivity(intent);
    }

    /** Receives the picked photos. */
    public interface u18b5_2 {
        void ᢵ(List<cn.finalteam.galleryfinal.u18f0.u18f0_2> photos);
    }
}
