/*
 * Connects an AnswerHolder to the letter label and the picture inside one answer cell, looking
 * both up by id in the cell view. unbind clears both fields again and throws if it is called a
 * second time.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public final class PalmAnswerAdapter$AnswerHolder_ViewBinding implements Unbinder {
  private PalmAnswerAdapter.AnswerHolder target;

  public PalmAnswerAdapter$AnswerHolder_ViewBinding(PalmAnswerAdapter.AnswerHolder target,
      View source) {
    this.target = target;

    // The lookup throws, quoting the field description, if a view is missing or has another type.
    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", TextView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PalmAnswerAdapter.AnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTitle = null;
    target.answerImage = null;
  }
}
