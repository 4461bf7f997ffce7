/*
 * Binds the result screen's recycler field and sends back-button clicks to onClickBack; unbind
 * clears the field and the listener and may be called only once.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class PalmistryResultActivity_ViewBinding implements Unbinder {
  private PalmistryResultActivity target;

  private View viewNavigationBack;

  public PalmistryResultActivity_ViewBinding(final PalmistryResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming mRecyclerView if the layout lacks the id or the view found is not
    // a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'onClickBack'");
    viewNavigationBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PalmistryResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's field, so the activity no longer refers to the view after unbinding.
    target.mRecyclerView = null;

    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
  }
}
