/*
 * Binds the five child views of a quiz list row to the fields of its view holder, and clears them
 * again on unbind. The constructor looks each view up by id in the row view and casts it to the
 * field's type; unbind nulls every field and the stored target, so it may run only once per
 * binding.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.RatingBar;

public class QuizListAdapter$QuizListViewHolder_ViewBinding implements Unbinder {
  private QuizListAdapter.QuizListViewHolder target;

  public QuizListAdapter$QuizListViewHolder_ViewBinding(QuizListAdapter.QuizListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted text names the field in that error.
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
    target.quiz_title = Utils.findRequiredViewAsType(source, R.id.quiz_title, "field 'quiz_title'", TextView.class);
    target.quiz_date = Utils.findRequiredViewAsType(source, R.id.quiz_date, "field 'quiz_date'", TextView.class);
    target.quiz_cover = Utils.findRequiredViewAsType(source, R.id.quiz_cover, "field 'quiz_cover'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    QuizListAdapter.QuizListViewHolder target = this.target;
    // A second call finds the target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_all = null;
    target.quiz_title = null;
    target.quiz_date = null;
    target.quiz_cover = null;
    target.ratingBar = null;
  }
}
