/*
 * Binds a choice row of QuizAnswerImgAdapter. It finds the option image, an InnerCircleImageView,
 * and the letter TextView under the row view and stores them in MyViewHolder. unbind nulls both
 * fields and the stored holder, and a second unbind call throws IllegalStateException.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.view.InnerCircleImageView;

public class QuizAnswerImgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizAnswerImgAdapter.MyViewHolder target;

  @UiThread
  public QuizAnswerImgAdapter$MyViewHolder_ViewBinding(QuizAnswerImgAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The lookup fails at once if option_img is absent or is not an InnerCircleImageView.
    target.option_img = Utils.findRequiredViewAsType(source, R.id.option_img, "field 'option_img'", InnerCircleImageView.class);
    target.tv_option = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tv_option'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizAnswerImgAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option_img = null;
    target.tv_option = null;
  }
}
