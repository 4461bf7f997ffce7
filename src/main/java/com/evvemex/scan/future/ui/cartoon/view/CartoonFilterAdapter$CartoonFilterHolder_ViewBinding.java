/*
 * Binds the two image views of a cartoon filter holder from its item view, and unbind releases
 * them again.
 */
package com.evvemex.scan.future.ui.cartoon.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class CartoonFilterAdapter$CartoonFilterHolder_ViewBinding implements Unbinder {
  private CartoonFilterAdapter.CartoonFilterHolder target;

  public CartoonFilterAdapter$CartoonFilterHolder_ViewBinding(CartoonFilterAdapter.CartoonFilterHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the found view is not an
    // ImageView.
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.item_cartoon_image, "field 'imgFilter'", ImageView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.item_cartoon_selected, "field 'imgSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    CartoonFilterAdapter.CartoonFilterHolder target = this.target;
    // A second unbind throws here, because target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFilter = null;
    target.imgSelected = null;
  }
}
