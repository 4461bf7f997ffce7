/*
 * Binds the palm scan activity's camera view, shutter button, preview image, scan view and loading
 * overlay to views found under a source view, and attaches click handlers for the shutter and the
 * back button. The constructor does every lookup at once, and each lookup is required, so a
 * missing or wrongly typed view fails at binding time. unbind undoes the work: it clears the
 * fields and detaches both listeners, and it may run only once.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;
import com.evvemex.scan.future.view.ScanView;
import com.google.android.cameraview.CameraView;

public class PalmistryScanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private PalmistryScanActivity target;

  /**
   * Kept only so unbind can detach the shutter listener.
   */
  private View takePictureView;

  /**
   * Kept only so unbind can detach the back listener; the back button has no field of its own on
   * the activity.
   */
  private View navBackView;

  public PalmistryScanActivity_ViewBinding(final PalmistryScanActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'mButtonTakePhoto' and method 'onClickTakePhoto'");
    target.mButtonTakePhoto = Utils.castView(view, R.id.take_picture, "field 'mButtonTakePhoto'", Button.class);
    takePictureView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // onClickTakePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakePhoto();
      }
    });
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.img_taked, "field 'mImgPreview'", ImageView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    // The same view variable is reused; the back button is looked up only for its click method.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onClickBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PalmistryScanActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mButtonTakePhoto = null;
    target.mImgPreview = null;
    target.mScanView = null;
    target.mLoadingView = null;

    // The anonymous listeners capture the activity, so detaching them releases it from the views.
    takePictureView.setOnClickListener(null);
    takePictureView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
