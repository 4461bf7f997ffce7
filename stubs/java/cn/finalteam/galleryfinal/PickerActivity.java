// Part of the GalleryFinal stand-in (photo picker, not served here): asks the system picker for one
// image, resolves its file path and hands it to the callback given to GalleryFinal.openGallerySingle.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.Collections;

/**
 * GalleryFinal itself shows its own grid of photos to pick from; this activity hands the choice to
 * the system picker through ACTION_PICK instead.
 */
public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? pathOf(data.getData()) : null;
        if (path != null && GalleryFinal.callback != null) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(path);
            GalleryFinal.callback.onHanlderSuccess(Collections.singletonList(photo));
        }
        finish();
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
