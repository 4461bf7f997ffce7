/*
 * Connects a HomeQuizViewHolder to the views inside one quiz list row, and later disconnects them.
 * The constructor looks up each required child of the row view by id and stores it in the holder's
 * matching field. unbind clears those same fields and may run only once per binding.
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

public class HomeQuizAdapter$HomeQuizViewHolder_ViewBinding implements Unbinder {
  private HomeQuizAdapter.HomeQuizViewHolder target;

  public HomeQuizAdapter$HomeQuizViewHolder_ViewBinding(HomeQuizAdapter.HomeQuizViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // description names the culprit in the error.
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
    target.quiz_title = Utils.findRequiredViewAsType(source, R.id.quiz_title, "field 'quiz_title'", TextView.class);
    target.quiz_date = Utils.findRequiredViewAsType(source, R.id.quiz_date, "field 'quiz_date'", TextView.class);
    target.quiz_cover = Utils.findRequiredViewAsType(source, R.id.quiz_cover, "field 'quiz_cover'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    HomeQuizAdapter.HomeQuizViewHolder target = this.target;
    // A second call is rejected because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_all = null;
    target.quiz_title = null;
    target.quiz_date = null;
    target.quiz_cover = null;
    target.ratingBar = null;
  }
}
