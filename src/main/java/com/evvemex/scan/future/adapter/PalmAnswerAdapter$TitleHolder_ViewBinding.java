/*
 * Connects a TitleHolder to the question text view in the header row by id, and clears that field
 * on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public final class PalmAnswerAdapter$TitleHolder_ViewBinding implements Unbinder {
  private PalmAnswerAdapter.TitleHolder target;

  public PalmAnswerAdapter$TitleHolder_ViewBinding(PalmAnswerAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PalmAnswerAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitle = null;
  }
}
