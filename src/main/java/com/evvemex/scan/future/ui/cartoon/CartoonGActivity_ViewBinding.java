/*
 * Connects CartoonGActivity's layout views to its fields and routes clicks on the back and scan
 * buttons to its onClick. Clicks go through debouncing listeners. unbind drops the fields and
 * listeners again and may run only once.
 */
package com.evvemex.scan.future.ui.cartoon;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.VideoPlayer;

public class CartoonGActivity_ViewBinding implements Unbinder {
  private CartoonGActivity target;

  private View btnNavBackView;

  private View btnScanView;

  public CartoonGActivity_ViewBinding(final CartoonGActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'btn_nav_back' and method 'onClick'");
    target.btn_nav_back = Utils.castView(view, R.id.btn_nav_back, "field 'btn_nav_back'", Button.class);
    // The raw view is kept so unbind can remove its click listener after the field is cleared.
    btnNavBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The video view is bound as a field only and gets no click listener.
    target.cartoon_video = Utils.findRequiredViewAsType(source, R.id.cartoon_video, "field 'cartoon_video'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onClick'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", TextView.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CartoonGActivity target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call is caught by the check
    // above.
    this.target = null;

    target.btn_nav_back = null;
    target.cartoon_video = null;
    target.btn_scan = null;

    btnNavBackView.setOnClickListener(null);
    btnNavBackView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
