/*
 * Connects CameraActivity to its inflated layout. The constructor looks up each view by id, checks
 * its type and stores it in the activity's field; for the six clickable buttons it also installs a
 * debouncing listener that forwards to the activity's onClick. Those six views are kept here so
 * unbind can detach their listeners. unbind nulls every activity field and listener and works
 * once; a second call throws IllegalStateException.
 */
package com.evvemex.scan.future.ui.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.FaceDotsView;
import com.evvemex.scan.future.view.ImageScaleView;
import com.evvemex.scan.future.view.PercentCountTextView;
import com.evvemex.scan.future.view.ScanView;
import com.evvemex.scan.future.view.TitleSwapView;
import com.google.android.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a second unbind call fail.
   */
  private CameraActivity target;

  /**
   * The six click views are held only so unbind can remove their listeners.
   */
  private View viewNavBack;

  private View viewSelectPicture;

  private View viewTakePicture;

  private View viewCameraChange;

  private View viewCameraCancel;

  private View viewCameraOk;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout lacking one
   * of these views fails here rather than later in the activity. The quoted strings only name the
   * field or method in that error.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.mImgTaked = Utils.findRequiredViewAsType(source, R.id.img_taked, "field 'mImgTaked'", ImageView.class);
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Click views are found as a plain View and then cast, so the raw view can be kept for unbind
    // while the field gets the typed Button.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.btn_nav_back, "field 'mBtnNavBack'", Button.class);
    viewNavBack = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
    // click on any of these buttons before the main thread re-enables it is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick chooses its action from that view's id.
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_picture, "field 'mSelectPicture' and method 'onClick'");
    target.mSelectPicture = Utils.castView(view, R.id.select_picture, "field 'mSelectPicture'", Button.class);
    viewSelectPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture, "field 'mTakePicture' and method 'onClick'");
    target.mTakePicture = Utils.castView(view, R.id.take_picture, "field 'mTakePicture'", Button.class);
    viewTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_change, "field 'mCameraChange' and method 'onClick'");
    target.mCameraChange = Utils.castView(view, R.id.camera_change, "field 'mCameraChange'", Button.class);
    viewCameraChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConstrBottom = Utils.findRequiredViewAsType(source, R.id.constr_bottom, "field 'mConstrBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_cancel, "field 'mCameraCancel' and method 'onClick'");
    target.mCameraCancel = Utils.castView(view, R.id.camera_cancel, "field 'mCameraCancel'", Button.class);
    viewCameraCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_ok, "field 'mCameraOk' and method 'onClick'");
    target.mCameraOk = Utils.castView(view, R.id.camera_ok, "field 'mCameraOk'", Button.class);
    viewCameraOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConstrBottom2 = Utils.findRequiredViewAsType(source, R.id.constr_bottom2, "field 'mConstrBottom2'", ConstraintLayout.class);
    target.mScaleImage = Utils.findRequiredViewAsType(source, R.id.scale_image, "field 'mScaleImage'", ImageScaleView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
    target.mFaceDotsView = Utils.findRequiredViewAsType(source, R.id.face_dots_view, "field 'mFaceDotsView'", FaceDotsView.class);
    target.mTitleSwapView = Utils.findRequiredViewAsType(source, R.id.title_swap_view, "field 'mTitleSwapView'", TitleSwapView.class);
    target.mPercentCountView = Utils.findRequiredViewAsType(source, R.id.percent_count_view, "field 'mPercentCountView'", PercentCountTextView.class);
    target.mConstrLoading = Utils.findRequiredViewAsType(source, R.id.constr_loading, "field 'mConstrLoading'", ConstraintLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // Reading target into a local and clearing the field first keeps a repeated call from doing
    // any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null checks in onPause and onResume skip the camera
    // calls.
    target.mCameraView = null;
    target.mImgTaked = null;
    target.mIconImg = null;
    target.mToolbarTitle = null;
    target.mBtnNavBack = null;
    target.mToolbar = null;
    target.mSelectPicture = null;
    target.mTakePicture = null;
    target.mCameraChange = null;
    target.mConstrBottom = null;
    target.mCameraCancel = null;
    target.mCameraOk = null;
    target.mConstrBottom2 = null;
    target.mScaleImage = null;
    target.mScanView = null;
    target.mFaceDotsView = null;
    target.mTitleSwapView = null;
    target.mPercentCountView = null;
    target.mConstrLoading = null;
    target.mProgressbar = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference to it.
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewSelectPicture.setOnClickListener(null);
    viewSelectPicture = null;
    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewCameraChange.setOnClickListener(null);
    viewCameraChange = null;
    viewCameraCancel.setOnClickListener(null);
    viewCameraCancel = null;
    viewCameraOk.setOnClickListener(null);
    viewCameraOk = null;
  }
}
