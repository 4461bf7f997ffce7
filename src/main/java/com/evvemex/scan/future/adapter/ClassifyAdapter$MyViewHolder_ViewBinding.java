/*
 * Binds the six child views of a classify row to the holder's fields, and releases them again. The
 * constructor looks up each view by id and checks its type, so a layout missing any of these ids
 * fails at construction. unbind works only once: it nulls the target first, so a second call
 * throws.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.RatingBar;

public class ClassifyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClassifyAdapter.MyViewHolder target;

  public ClassifyAdapter$MyViewHolder_ViewBinding(ClassifyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the view is absent or
    // has a different class; the quoted field name appears in that message.
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", ConstraintLayout.class);
    target.test_count = Utils.findRequiredViewAsType(source, R.id.test_count, "field 'test_count'", TextView.class);
    target.classify_ratingBar = Utils.findRequiredViewAsType(source, R.id.classify_ratingBar, "field 'classify_ratingBar'", RatingBar.class);
    target.classify_icon = Utils.findRequiredViewAsType(source, R.id.classify_icon, "field 'classify_icon'", ImageView.class);
    target.classify_title = Utils.findRequiredViewAsType(source, R.id.classify_title, "field 'classify_title'", TextView.class);
    target.classify_new = Utils.findRequiredViewAsType(source, R.id.classify_new, "field 'classify_new'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassifyAdapter.MyViewHolder target = this.target;
    // Checking target for null guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_all = null;
    target.test_count = null;
    target.classify_ratingBar = null;
    target.classify_icon = null;
    target.classify_title = null;
    target.classify_new = null;
  }
}
