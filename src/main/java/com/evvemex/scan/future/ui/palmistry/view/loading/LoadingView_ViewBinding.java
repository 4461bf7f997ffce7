/*
 * Binds the loading overlay's background, title, percent counter and two rotating rings into its
 * fields, each looked up as required and type-checked. No listeners are attached here. unbind
 * nulls all five fields and may run only once; a second call throws.
 */
package com.evvemex.scan.future.ui.palmistry.view.loading;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.PercentCountTextView;

public class LoadingView_ViewBinding implements Unbinder {
  /**
   * Holds the overlay until unbind; null marks the bindings as cleared.
   */
  private LoadingView target;

  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    // Each required lookup fails at binding time if the layout lacks the id or the view has
    // another type.
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.loading_dim_bg, "field 'mBgView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.loading_title, "field 'mTitleView'", FadeSwapTextView.class);
    target.mPercentView = Utils.findRequiredViewAsType(source, R.id.loading_percent, "field 'mPercentView'", PercentCountTextView.class);
    target.mRotateViewInside = Utils.findRequiredViewAsType(source, R.id.loading_rotate_inside, "field 'mRotateViewInside'", RotateImageView.class);
    target.mRotateViewOutside = Utils.findRequiredViewAsType(source, R.id.loading_rotate_outside, "field 'mRotateViewOutside'", RotateImageView.class);
  }

  @Override
  public void unbind() {
    LoadingView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgView = null;
    target.mTitleView = null;
    target.mPercentView = null;
    target.mRotateViewInside = null;
    target.mRotateViewOutside = null;
  }
}
