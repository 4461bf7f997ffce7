/*
 * Binds the five views of a future-looks result row to the holder's fields, and releases them
 * again. Each lookup is by id with a type check, so a layout missing one of these ids makes
 * construction throw. unbind clears the target first, so calling it a second time throws instead
 * of nulling fields again.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class FutureLooksResultAdapter$FutureLooksResultHolder_ViewBinding implements Unbinder {
  private FutureLooksResultAdapter.FutureLooksResultHolder target;

  public FutureLooksResultAdapter$FutureLooksResultHolder_ViewBinding(
      FutureLooksResultAdapter.FutureLooksResultHolder target, View source) {
    this.target = target;

    // Both item_icon and item_icon2 must be ImageViews; result_cover is the view that receives the
    // blurred copy of the text.
    target.item_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'item_icon'", ImageView.class);
    target.item_icon2 = Utils.findRequiredViewAsType(source, R.id.item_icon2, "field 'item_icon2'", ImageView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_detail = Utils.findRequiredViewAsType(source, R.id.item_detail, "field 'item_detail'", TextView.class);
    target.result_cover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'result_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    FutureLooksResultAdapter.FutureLooksResultHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_icon = null;
    target.item_icon2 = null;
    target.item_title = null;
    target.item_detail = null;
    target.result_cover = null;
  }
}
