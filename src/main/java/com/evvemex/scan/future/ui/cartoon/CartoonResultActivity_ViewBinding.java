/*
 * Connects CartoonResultActivity's layout views to its fields and sends clicks on back, save and
 * try-for-free to its onClick through debouncing listeners. Five views are bound as fields. The
 * three clickable views are kept only in this binding, since the activity has no fields for them,
 * so that their listeners can be removed later. unbind nulls the activity's fields, detaches those
 * listeners and can run once; a second call throws.
 */
package com.evvemex.scan.future.ui.cartoon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;

public class CartoonResultActivity_ViewBinding implements Unbinder {
  private CartoonResultActivity target;

  private View navigationBackView;

  private View navigationSaveView;

  private View tryForFreeView;

  public CartoonResultActivity_ViewBinding(CartoonResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    // The preview container is bound as a plain View with no type check, since the activity only
    // captures its drawn content.
    target.mPreviewContainerView = Utils.findRequiredView(source, R.id.cartoon_preview_container, "field 'mPreviewContainerView'");
    target.mImgCoverBg = Utils.findRequiredViewAsType(source, R.id.cartoon_cover_bg, "field 'mImgCoverBg'", ImageView.class);
    target.mCartoonCover = Utils.findRequiredViewAsType(source, R.id.cartoon_preview_cover, "field 'mCartoonCover'", LinearLayout.class);
    // These buttons have listeners but no fields in the activity, so the message names only the
    // method.
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'onClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_save, "method 'onClick'");
    navigationSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_for_free, "method 'onClick'");
    tryForFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CartoonResultActivity target = this.target;
    // After the first call the target is null, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mPreviewContainerView = null;
    target.mImgCoverBg = null;
    target.mCartoonCover = null;

    // Listeners are removed from the stored views, which the activity never held.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationSaveView.setOnClickListener(null);
    navigationSaveView = null;
    tryForFreeView.setOnClickListener(null);
    tryForFreeView = null;
  }
}
