/*
 * Takes a face photo from the live camera preview or from a gallery pick, then either hands the
 * bitmap back through PrefsHelper or runs face detection on it. A gallery pick first appears in a
 * scalable preview with cancel and OK buttons; OK captures that view, while the shutter grabs the
 * preview frame directly. The next step depends on cameraType, read in initData: types 2 and 3
 * store a mother or father bitmap and finish with RESULT_OK, a shutter press in other modes except
 * 1 opens the cartoon result, and otherwise detection drives the scan, percent and title
 * animations toward the future-looks detail screen.
 */
package com.evvemex.scan.future.ui.camera;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.prefs.PrefsHelper;
import com.evvemex.scan.future.facescan.FaceDetector;
import com.evvemex.scan.future.imageloader.BitmapRotation;
import com.evvemex.scan.future.imageloader.ImageUtils;
import com.evvemex.scan.future.model.face.FaceResult;
import com.evvemex.scan.future.model.face.Landmark;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.cartoon.CartoonResultActivity;
import com.evvemex.scan.future.ui.futurelook.FutureLooksDetailActivity;
import com.evvemex.scan.future.view.FaceDotsView;
import com.evvemex.scan.future.view.ImageScaleView;
import com.evvemex.scan.future.view.PercentCountTextView;
import com.evvemex.scan.future.view.ScanView;
import com.evvemex.scan.future.view.TitleSwapView;
import com.google.android.cameraview.CameraView;

import java.io.File;

/**
 * Fields annotated with BindView are assigned by CameraActivity_ViewBinding, which also routes the
 * six buttons to onClick.
 */
public class CameraActivity extends BaseActivity {
    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.img_taked)
    ImageView mImgTaked;
    @BindView(R.id.icon_img)
    ImageView mIconImg;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_nav_back)
    Button mBtnNavBack;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.select_picture)
    Button mSelectPicture;
    @BindView(R.id.take_picture)
    Button mTakePicture;
    @BindView(R.id.camera_change)
    Button mCameraChange;
    @BindView(R.id.constr_bottom)
    ConstraintLayout mConstrBottom;
    @BindView(R.id.camera_cancel)
    Button mCameraCancel;
    @BindView(R.id.camera_ok)
    Button mCameraOk;
    @BindView(R.id.constr_bottom2)
    ConstraintLayout mConstrBottom2;
    @BindView(R.id.scale_image)
    ImageScaleView mScaleImage;
    @BindView(R.id.scan_view)
    ScanView mScanView;
    @BindView(R.id.face_dots_view)
    FaceDotsView mFaceDotsView;
    @BindView(R.id.title_swap_view)
    TitleSwapView mTitleSwapView;
    @BindView(R.id.percent_count_view)
    PercentCountTextView mPercentCountView;
    @BindView(R.id.constr_loading)
    ConstraintLayout mConstrLoading;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    /**
     * Image the screen is working on: set by a shutter press, by a gallery pick, or by the OK
     * capture of the scale view; detection reads its size and later passes it on as the
     * placeholder.
     */
    Bitmap capturedBitmap;
    // 1: future looks, 2: mother face, 3: father face, anything else: cartoon maker
    private int cameraType;
    /**
     * Set only when detection succeeds; faceResult is read again when the percent counter
     * completes.
     */
    String imagePath;
    FaceResult faceResult;

    /**
     * One handler for all six buttons; cases that finish or only toggle views return, while
     * camera_ok and take_picture leave the switch with break to run detection on capturedBitmap.
     */
    @OnClick({R.id.select_picture, R.id.btn_nav_back, R.id.camera_change, R.id.take_picture, R.id.camera_cancel, R.id.camera_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_picture:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // 8888 is the request code onActivityResult checks before accepting the picked
                // image.
                startActivityForResult(intent, 8888);
                return;
            case R.id.btn_nav_back:
                finish();
                return;
            case R.id.camera_change:
                if (mCameraView.getFacing() == CameraView.FACING_BACK) {
                    mCameraView.setFacing(CameraView.FACING_FRONT);
                } else {
                    mCameraView.setFacing(CameraView.FACING_BACK);
                }
                return;
            // Drops the gallery preview and brings back the camera bar; capturedBitmap keeps the
            // picked image until it is replaced.
            case R.id.camera_cancel:
                mScaleImage.setVisibility(View.GONE);
                mConstrBottom.setVisibility(View.VISIBLE);
                mConstrBottom2.setVisibility(View.GONE);
                return;
            case R.id.camera_ok:
                // The bitmap comes from the scale view itself rather than from the decoded file.
                capturedBitmap = ImageUtils.captureViewCache(mScaleImage);
                if (cameraType == 3) {
                    PrefsHelper.getInstance(this).fatherBitmap = capturedBitmap;
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else if (cameraType == 2) {
                    PrefsHelper.getInstance(this).motherBitmap = capturedBitmap;
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                break;
            case R.id.take_picture:
                // Reads the current frame from the preview, which must be a TextureView for this
                // cast to succeed.
                capturedBitmap = ((TextureView) mCameraView.getPreView()).getBitmap();
                if (cameraType == 3) {
                    PrefsHelper.getInstance(this).fatherBitmap = capturedBitmap;
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else if (cameraType == 2) {
                    PrefsHelper.getInstance(this).motherBitmap = capturedBitmap;
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else if (cameraType != 1) {
                    PrefsHelper.getInstance(this).sourceBitmap = capturedBitmap;
                    setResult(RESULT_OK);
                    // finish only schedules the close, so the startActivity call below still runs
                    // from this activity.
                    finish();

                    startActivity(new Intent(this, CartoonResultActivity.class));
                    return;
                }
                break;
            default:
                return;
        }
        // Writes the bitmap to a cache file for the detector; if that file does not exist
        // afterwards the user gets the same no-face toast.
        File file = ImageUtils.saveToCache(this, capturedBitmap);
        if (!file.exists()) {
            Toast.makeText(this, R.string.no_face_tip, Toast.LENGTH_LONG).show();
            return;
        }
        // Loading state: both button bars hidden, the still image shown under the scan overlay.
        mConstrBottom.setVisibility(View.INVISIBLE);
        mConstrBottom2.setVisibility(View.INVISIBLE);
        mConstrLoading.setVisibility(View.VISIBLE);
        mScanView.setVisibility(View.VISIBLE);
        mScaleImage.setVisibility(View.INVISIBLE);
        mImgTaked.setVisibility(View.VISIBLE);
        mImgTaked.setImageBitmap(capturedBitmap);
        mScanView.startScan();
        // The counter's percent drives the progress bar, so both advance together.
        mPercentCountView.setOnPercentCountListener(new PercentCountTextView.OnPercentChangeListener() {
            @Override
            public void onPercentChanged(int percent) {
                mProgressbar.setProgress(percent);
            }
        });
        mPercentCountView.startScan();
        mTitleSwapView.startSwapping();
        FaceDetector.getInstance().detectFace(file, new FaceDetector.FaceDetectCallback() {
            @Override
            public void onFaceDetected(String path, FaceResult result) {
                // A reply that comes after the screen is closed finds its views unbound and is
                // dropped. Only the first detected face is used; a null path, null result or empty
                // face list gets the no-face toast.
                if (isDestroyed()) {
                    return;
                }
                if (path != null && result != null && result.faces != null && result.faces.length > 0) {
                    imagePath = path;
                    faceResult = result;
                    mScanView.stopScan();
                    mScanView.setVisibility(View.INVISIBLE);
                    // Landmark points are placed relative to the captured bitmap, so the dots view
                    // gets the landmark and that bitmap's width and height together.
                    Landmark landmark = result.faces[0].landmark;
                    int width = capturedBitmap.getWidth();
                    int height = capturedBitmap.getHeight();
                    mFaceDotsView.landmark = landmark;
                    mFaceDotsView.imageWidth = width;
                    mFaceDotsView.imageHeight = height;
                    FaceDotsView.OnFinishListener finishListener = new FaceDotsView.OnFinishListener() {
                        @Override
                        public void onFinished() {
                            // Chain of endings: the dots animation finishes, then the percent
                            // counter finishes, then the detail screen opens and this one closes.
                            mPercentCountView.startFinish(new PercentCountTextView.OnCompletionListener() {
                                @Override
                                public void onCompletion() {
                                    mTitleSwapView.stopped = true;
                                    PrefsHelper.getInstance(CameraActivity.this).placeholderBitmap = capturedBitmap;
                                    Intent intent = new Intent(CameraActivity.this, FutureLooksDetailActivity.class);
                                    intent.putExtra("imageUrl", path);
                                    // All extras come from the first face; the face rectangle
                                    // travels as its string form.
                                    intent.putExtra("ethnicity", faceResult.faces[0].attributes.ethnicity.value);
                                    intent.putExtra("gender", faceResult.faces[0].attributes.gender.value);
                                    intent.putExtra("rectangle", faceResult.faces[0].faceRect.toString());
                                    startActivity(intent);
                                    CameraActivity.this.finish();
                                }
                            });
                        }
                    };
                    // Blink the face dots, the listener fires once the animation ends
                    mFaceDotsView.setAlpha(0.0F);
                    // An earlier animator is cancelled first so a second detection does not leave
                    // two animations on the same view.
                    if (mFaceDotsView.animator != null) {
                        mFaceDotsView.animator.cancel();
                        mFaceDotsView.animator = null;
                    }
                    mFaceDotsView.finishListener = finishListener;
                    // Keyframes are spread evenly over the 5000 ms with linear timing, ten steps
                    // of 500 ms each: fade in, hold, fade out, fade in, hold, fade out, fade in,
                    // then 1.5 s fully shown. The 300 ms start delay comes before all of it.
                    mFaceDotsView.animator = ObjectAnimator.ofFloat(mFaceDotsView, "alpha",
                            new float[]{0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F});
                    mFaceDotsView.animator.setDuration(5000L);
                    mFaceDotsView.animator.setInterpolator(new LinearInterpolator());
                    mFaceDotsView.animator.addListener(mFaceDotsView.animatorListener);
                    mFaceDotsView.animator.setStartDelay(300L);
                    mFaceDotsView.animator.start();
                    // Redraws the dots view so it picks up the new landmark and image size.
                    mFaceDotsView.invalidate();
                } else {
                    // The scan stops and the camera bar comes back, so the user can try again.
                    mScanView.stopScan();
                    mScanView.setVisibility(View.INVISIBLE);
                    // Stops the counter so it does not keep feeding the hidden progress bar.
                    mPercentCountView.cancelAnimator();
                    mTitleSwapView.stopped = true;
                    mConstrLoading.setVisibility(View.GONE);
                    mImgTaked.setVisibility(View.INVISIBLE);
                    mConstrBottom.setVisibility(View.VISIBLE);
                    Toast.makeText(CameraActivity.this, R.string.no_face_tip, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888 && data != null && data.getData() != null) {
            String path = null;
            // MediaStore DATA gives a file path, which BitmapFactory and BitmapRotation both need.
            // A provider with no cursor, no row or no path leaves the camera as it is.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // try-with-resources accepts a null cursor and then skips closing it.
            try (Cursor cursor =
                    getContentResolver().query(data.getData(),
                            filePathColumn, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
            if (path == null) {
                return;
            }
            Bitmap bitmap = null;
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode only fills outWidth and outHeight; no pixels are allocated.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                // Downsample so neither side is much larger than 640 pixels
                int widthSampleSize = (opts.outWidth / 640) + 1;
                int inSampleSize = Math.max(widthSampleSize, (opts.outHeight / 640) + 1);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(path, opts);
                int degree = BitmapRotation.readPictureDegree(path);

                // A degree of 0 or a failed decode skips rotation.
                if (degree != 0 && bitmap != null) {
                    bitmap = BitmapRotation.rotateBitmap(degree, bitmap);
                }

            }
            mScaleImage.setVisibility(View.VISIBLE);
            mScaleImage.setBitmap(bitmap);
            // Also kept here, though camera_ok replaces it with the capture of the scale view.
            capturedBitmap = bitmap;
            mConstrBottom.setVisibility(View.GONE);
            mConstrBottom2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // The null check guards against calls after unbind has cleared the field; the camera is
        // released before the superclass pauses.
        if (mCameraView != null) {
            mCameraView.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The camera restarts on every resume, pairing with the stop in onPause.
        super.onResume();
        if (mCameraView != null) {
            mCameraView.start();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public final void initData() {
        // Titles the swap view cycles through while detection runs.
        mTitleSwapView.setTitles(new String[]{
                getResources().getString(R.string.processing_eyes),
                getResources().getString(R.string.processing_mouth),
                getResources().getString(R.string.processing_nose),
                getResources().getString(R.string.processing_face),
        });
        // A missing extra gives 4, which reaches the cartoon branch here and in onClick.
        cameraType = getIntent().getIntExtra("camera_type", 4);
        if (cameraType == 1) {
            mToolbarTitle.setText(getResources().getString(R.string.future_looks_title));
        } else if (cameraType == 2) {
            mToolbarTitle.setText(getResources().getString(R.string.mother_face_title));
        } else if (cameraType == 3) {
            mToolbarTitle.setText(getResources().getString(R.string.father_face_title));
        } else {
            mToolbarTitle.setText(getResources().getString(R.string.cartoon_maker));
            // Cartoon mode hides camera switching and gallery picking, leaving only the shutter.
            mCameraChange.setVisibility(View.INVISIBLE);
            mSelectPicture.setVisibility(View.INVISIBLE);
        }
    }
}
