/*
 * Binds QuizListActivity's toolbar, quiz list and back button by id, and routes back-button clicks
 * to the activity's onClick. unbind clears those fields and the listener, and it throws if called
 * a second time.
 */
package com.evvemex.scan.future.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class QuizListActivity_ViewBinding implements Unbinder {
  private QuizListActivity target;

  private View viewBtnNavBack;

  public QuizListActivity_ViewBinding(final QuizListActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.btn_nav_back, "field 'mBtnNavBack'", Button.class);
    // Held so that unbind can later detach the listener.
    viewBtnNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mRecyclerQuiz = Utils.findRequiredViewAsType(source, R.id.recycler_quiz, "field 'mRecyclerQuiz'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuizListActivity target = this.target;
    // target doubles as the already-unbound flag, since the first unbind sets it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNavBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRecyclerQuiz = null;

    viewBtnNavBack.setOnClickListener(null);
    viewBtnNavBack = null;
  }
}
