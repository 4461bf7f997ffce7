// Stand-in for GalleryFinal's entry class (photo picker, not served here): the config set at app start,
// and openGallerySingle(callback), which picks one photo with the system picker (PickerActivity) and
// hands it to the callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Opens the picker for one photo; the callback gets it once picked. */
    public static void openGallerySingle(OnHanlderResultCallback pickCallback) {
        callback = pickCallback;
        Intent intent = new Intent(coreConfig.context, PickerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    /** Receives the picked photos. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(List<PhotoInfo> photos);
    }
}
