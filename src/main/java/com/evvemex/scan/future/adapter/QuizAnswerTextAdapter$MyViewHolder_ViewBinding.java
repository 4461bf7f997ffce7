/*
 * Binds a text-choice row of QuizAnswerTextAdapter. The constructor finds the clickable container,
 * the letter label and the choice text under the row view, and stores them in MyViewHolder. unbind
 * nulls all three fields and the stored holder. Because the holder is cleared, any second unbind
 * call on the same binding throws IllegalStateException.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class QuizAnswerTextAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizAnswerTextAdapter.MyViewHolder target;

  @UiThread
  public QuizAnswerTextAdapter$MyViewHolder_ViewBinding(QuizAnswerTextAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The layout must provide item_all as a RelativeLayout. Any other type fails this lookup.
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
    target.option_detail = Utils.findRequiredViewAsType(source, R.id.option_detail, "field 'option_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizAnswerTextAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_all = null;
    target.tv_option = null;
    target.option_detail = null;
  }
}
