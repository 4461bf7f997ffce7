/*
 * Wires PlusOfferDialog's three views from its inflated layout and routes clicks on the subscribe
 * and skip views to onViewClicked; unbind undoes both. The constructor fails fast through
 * findRequiredView if an id is missing or has the wrong type. unbind may run only once, since it
 * clears target and throws on a second call.
 */
package com.evvemex.scan.future.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class PlusOfferDialog_ViewBinding implements Unbinder {
  private PlusOfferDialog target;

  /**
   * Kept so unbind can remove the click listeners after the dialog's fields are cleared.
   */
  private View subscribeButtonView;

  private View skipOfferView;

  public PlusOfferDialog_ViewBinding(PlusOfferDialog target, View source) {
    this.target = target;

    target.dialog_time = Utils.findRequiredViewAsType(source, R.id.dialog_time, "field 'dialog_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_subscribe_btn, "field 'dialog_subscribe_btn' and method 'onViewClicked'");
    target.dialog_subscribe_btn = Utils.castView(view, R.id.dialog_subscribe_btn, "field 'dialog_subscribe_btn'", Button.class);
    subscribeButtonView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has run
    // again, so one tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_offer, "field 'skip_offer' and method 'onViewClicked'");
    target.skip_offer = Utils.castView(view, R.id.skip_offer, "field 'skip_offer'", TextView.class);
    skipOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlusOfferDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_time = null;
    target.dialog_subscribe_btn = null;
    target.skip_offer = null;

    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
    skipOfferView.setOnClickListener(null);
    skipOfferView = null;
  }
}
