/*
 * Fills the overlay's six view fields by id from the inflated layout and clears them again on
 * unbind. ButterKnife.bind in the view's constructor creates this binding, so the fields are
 * already set when the constructor's next lines load the photos.
 */
package com.evvemex.scan.future.view.loading;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.BabyScanView;

public class BabyResultLoadingView_ViewBinding implements Unbinder {
  private BabyResultLoadingView target;

  public BabyResultLoadingView_ViewBinding(BabyResultLoadingView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // so a layout lacking any of these views fails during construction.
    target.img_father = Utils.findRequiredViewAsType(source, R.id.img_father, "field 'img_father'", ImageView.class);
    target.img_mother = Utils.findRequiredViewAsType(source, R.id.img_mother, "field 'img_mother'", ImageView.class);
    target.father_scan = Utils.findRequiredViewAsType(source, R.id.father_scan, "field 'father_scan'", BabyScanView.class);
    target.mother_scan = Utils.findRequiredViewAsType(source, R.id.mother_scan, "field 'mother_scan'", BabyScanView.class);
    target.img_loading_in = Utils.findRequiredViewAsType(source, R.id.img_loading_in, "field 'img_loading_in'", ImageView.class);
    target.img_loading_out = Utils.findRequiredViewAsType(source, R.id.img_loading_out, "field 'img_loading_out'", ImageView.class);
  }

  @Override
  public void unbind() {
    BabyResultLoadingView target = this.target;
    // Calling unbind a second time throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_father = null;
    target.img_mother = null;
    target.father_scan = null;
    target.mother_scan = null;
    target.img_loading_in = null;
    target.img_loading_out = null;
  }
}
