/*
 * Connects PalmistryCategoryActivity to its layout for ButterKnife: the constructor fills the
 * recycler and loading view fields and routes back-button clicks to onClickBack, and unbind undoes
 * all of it.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.view.loading.LoadingView;

public class PalmistryCategoryActivity_ViewBinding implements Unbinder {
  private PalmistryCategoryActivity target;

  private View viewNavigationBack;

  public PalmistryCategoryActivity_ViewBinding(final PalmistryCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the given field or method if the id is
    // missing or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'onClickBack'");
    viewNavigationBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PalmistryCategoryActivity target = this.target;
    // Unbinding twice is rejected, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;

    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
  }
}
