/*
 * Wires the guide screen's back and scan-now buttons to onClickBack and onClickScanNow through
 * debouncing click listeners. Each view is kept so that unbind can detach its listener; no fields
 * of the activity are bound.
 */
package com.evvemex.scan.future.ui.palmistry;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class PalmistryGuideActivity_ViewBinding implements Unbinder {
  private PalmistryGuideActivity target;

  private View viewNavigationBack;

  private View viewScanNow;

  public PalmistryGuideActivity_ViewBinding(final PalmistryGuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'onClickBack'");
    viewNavigationBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The same local variable is reused, while each field keeps its own view for unbind.
    view = Utils.findRequiredView(source, R.id.scan_now, "method 'onClickScanNow'");
    viewScanNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScanNow();
      }
    });
  }

  @Override
  public void unbind() {
    PalmistryGuideActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
    viewScanNow.setOnClickListener(null);
    viewScanNow = null;
  }
}
