/*
 * Runs the palm scan with a live camera preview that plays while the screen is resumed. Tapping
 * the capture button freezes the current preview frame, plays a scan animation for 2 seconds, then
 * starts a loading animation over four analysis captions. After a random delay of 5 to 7 seconds a
 * completion listener is attached to the loading view. When it fires, the result screen opens in
 * type 1 mode and this screen closes.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.BaseActivity;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;
import com.evvemex.scan.future.view.ScanView;
import com.google.android.cameraview.CameraView;

import java.lang.ref.WeakReference;

public class PalmistryScanActivity extends BaseActivity {

    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.take_picture)
    Button mButtonTakePhoto;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.img_taked)
    ImageView mImgPreview;
    @BindView(R.id.scan_view)
    ScanView mScanView;

    // Opens the scan result once the loading animation has finished
    static final class LoadingHandler extends Handler {
        public WeakReference<PalmistryScanActivity> activityRef;

        public LoadingHandler(PalmistryScanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a weak reference is held. If the activity is gone or closed when the delay ends,
            // nothing happens.
            final PalmistryScanActivity activity = activityRef.get();
            if (null == activity || activity.isDestroyed()) {
                return;
            }
            activity.mLoadingView.setCompletionListener((obj) -> activity.showScanResult(obj));
        }

    }

    LoadingHandler loadingHandler;

    @OnClick(R.id.btn_nav_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.take_picture)
    public void onClickTakePhoto() {
        // Disabled and never re-enabled here, so a photo can be taken only once per screen.
        mButtonTakePhoto.setEnabled(false);
        // The cast requires the camera preview to be a TextureView; the frame is copied from the
        // preview surface, with no separate camera capture.
        TextureView textureView = (TextureView) mCameraView.getPreView();
        Bitmap bitmap = textureView.getBitmap();
        mImgPreview.setImageBitmap(bitmap);
        mScanView.startScan();

        // Posted on the scan view, so it runs on the main thread after 2000 ms.
        mScanView.postDelayed(() -> startScanLoading(), 2000);
    }

    private void startScanLoading() {
        // A step that comes due after the screen is closed finds its views unbound and is dropped.
        if (isDestroyed()) {
            return;
        }
        mScanView.stopScan();
        mScanView.setVisibility(View.INVISIBLE);
        String[] phrases = new String[]{
                getResources().getString(R.string.palm_analysing_life),
                getResources().getString(R.string.palm_analysing_heart),
                getResources().getString(R.string.palm_analysing_marriage),
                getResources().getString(R.string.palm_analysing_head)
        };
        mLoadingView.startLoading(phrases);
        loadingHandler = new LoadingHandler(this);
        // Gives 5000 to 6999 ms; for example 0.25 gives 5500.
        int delay = 5000 + (int) (Math.random() * 2000);
        loadingHandler.sendEmptyMessageDelayed(0, delay);
    }

    private void showScanResult(Object obj) {
        Intent intent = new Intent(this, PalmistryResultActivity.class);
        // Type 1 makes the result screen build random readings instead of expecting a passed
        // Result.
        intent.putExtra("type", 1);

        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        // Stops the camera before the base pause; the field is null when views are not bound.
        if (mCameraView != null) {
            mCameraView.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCameraView != null) {
            // Restarts the preview each time the screen returns to the foreground.
            mCameraView.start();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_palmistry_scan;
    }

    @Override
    public final void initData() {
    }

}
