/*
 * Fills the overlay's four view fields by id from the inflated layout and clears them on unbind.
 * ButterKnife.bind in ResultLoadingView's constructor creates this binding before the constructor
 * sets alpha and visibility.
 */
package com.evvemex.scan.future.view.loading;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.PercentCountTextView;
import com.evvemex.scan.future.view.TitleSwapView;

public class ResultLoadingView_ViewBinding implements Unbinder {
  private ResultLoadingView target;

  public ResultLoadingView_ViewBinding(ResultLoadingView target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException here, so the layout must hold
    // all four views with these types.
    target.mTitleSwapView = Utils.findRequiredViewAsType(source, R.id.loading_swap_view, "field 'mTitleSwapView'", TitleSwapView.class);
    target.mPercentView = Utils.findRequiredViewAsType(source, R.id.loading_percent_view, "field 'mPercentView'", PercentCountTextView.class);
    target.img_loading_in = Utils.findRequiredViewAsType(source, R.id.img_loading_in, "field 'img_loading_in'", ImageView.class);
    target.img_loading_out = Utils.findRequiredViewAsType(source, R.id.img_loading_out, "field 'img_loading_out'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultLoadingView target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleSwapView = null;
    target.mPercentView = null;
    target.img_loading_in = null;
    target.img_loading_out = null;
  }
}
