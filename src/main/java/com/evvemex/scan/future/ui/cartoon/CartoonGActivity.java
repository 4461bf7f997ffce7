/*
 * Shows a guide video bundled in the app's raw resources and lets the user pick one photo from the
 * gallery. The picked file is decoded at reduced size and turned upright using its recorded
 * rotation. The result is placed on the shared PrefsHelper instance as sourceBitmap, and
 * CartoonResultActivity is started to read it from there. The back button simply finishes the
 * screen.
 */
package com.evvemex.scan.future.ui.cartoon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.imageloader.BitmapRotation;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.view.VideoPlayer;

import java.io.File;
import java.util.List;

public class CartoonGActivity extends BaseActivity {
    @BindView(R.id.btn_nav_back)
    Button btn_nav_back;
    @BindView(R.id.cartoon_video)
    VideoPlayer cartoon_video;
    @BindView(R.id.btn_scan)
    TextView btn_scan;

    @OnClick({
            R.id.btn_nav_back,
            R.id.btn_scan,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nav_back:
                finish();
                break;
            case R.id.btn_scan:
                GalleryFinal.openGallerySingle(pickCallback);
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cartoon_g;
    }

    @Override
    public final void initData() {
        // The URI names the raw resource by this app's package and the resource id, so the player
        // reads the video from the APK itself.
        cartoon_video.setVideoUri(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cartoon_guide));
    }


    /// PHOTO
    private GalleryFinal.OnHanlderResultCallback pickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public final void onHanlderSuccess(List<PhotoInfo> list) {
            // Only the first picked photo is used, so the list is expected to hold at least one
            // entry.
            String path = list.get(0).getPhotoPath();
            PrefsHelper prefsHelper = PrefsHelper.getInstance(CartoonGActivity.this);
            Bitmap bitmap;
            // A path that no longer exists leaves sourceBitmap null, and CartoonResultActivity
            // finishes at once when it sees null.
            if (!new File(path).exists()) {
                bitmap = null;
            } else {
                // decode scaled down so that neither side is much larger than 640 px
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image size, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Because of the +1, even a small image is subsampled: 640x480 gives max(2, 1) =
                // 2, and 3000x2000 gives max(5, 4) = 5.
                int sampleSize = Math.max(options.outWidth / 640 + 1, options.outHeight / 640 + 1);
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                Bitmap decoded = BitmapFactory.decodeFile(path, options);
                int degree = BitmapRotation.readPictureDegree(path);
                // The image is rotated only when it decoded and a nonzero orientation was read;
                // otherwise the decoded bitmap, possibly null, is passed on as is.
                bitmap = degree != 0 && decoded != null ? BitmapRotation.rotateBitmap(degree, decoded) : decoded;
            }
            // The bitmap reaches the next screen through this shared field rather than the Intent,
            // so it must be set before startActivity.
            prefsHelper.sourceBitmap = bitmap;
            startActivity(new Intent(CartoonGActivity.this, CartoonResultActivity.class));
        }
    };

}
