/*
 * Wires the dialog's four choice views to its onClick with debounced listeners, so a rapid second
 * tap is dropped, and onClick tells them apart by view id. unbind, allowed once, removes all four
 * listeners and drops the views.
 */
package com.evvemex.scan.future.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class CategroyChooseDialog_ViewBinding implements Unbinder {
  private CategroyChooseDialog target;

  private View whiteView;

  private View yellowView;

  private View blackView;

  private View latinView;

  public CategroyChooseDialog_ViewBinding(final CategroyChooseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the dialog's layout, so all four choices must
    // exist in it.
    view = Utils.findRequiredView(source, R.id.baby_categroy_white, "method 'onClick'");
    // The dialog has no fields for these views; they are kept here only so unbind can detach their
    // listeners.
    whiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_categroy_yellow, "method 'onClick'");
    yellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_categroy_black, "method 'onClick'");
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_categroy_latin, "method 'onClick'");
    latinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The dialog has no bound fields, so clearing target and the four listeners is all that unbind
    // undoes.
    target = null;

    whiteView.setOnClickListener(null);
    whiteView = null;
    yellowView.setOnClickListener(null);
    yellowView = null;
    blackView.setOnClickListener(null);
    blackView = null;
    latinView.setOnClickListener(null);
    latinView = null;
  }
}
