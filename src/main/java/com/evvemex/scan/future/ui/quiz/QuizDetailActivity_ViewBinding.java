/*
 * Connects QuizDetailActivity's annotated fields to views in its layout. The constructor looks up
 * each view by id, casts it to the field's type, stores it on the activity, and wires the back
 * button to the activity's onClick. unbind reverses this by clearing every field and the click
 * listener, and it may be called only once.
 */
package com.evvemex.scan.future.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.loading.TipLoadDialog;

public class QuizDetailActivity_ViewBinding implements Unbinder {
  private QuizDetailActivity target;

  private View viewBtnNavBack;

  public QuizDetailActivity_ViewBinding(final QuizDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id the lookup fails, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.btn_nav_back, "field 'mBtnNavBack'", Button.class);
    // Kept so that unbind can remove the listener being set just below.
    viewBtnNavBack = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding a click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mQuestionProgress = Utils.findRequiredViewAsType(source, R.id.question_progress, "field 'mQuestionProgress'", ProgressBar.class);
    target.mQuestionImg = Utils.findRequiredViewAsType(source, R.id.question_img, "field 'mQuestionImg'", ImageView.class);
    target.mQuestionImgCard = Utils.findRequiredViewAsType(source, R.id.question_img_card, "field 'mQuestionImgCard'", CardView.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'mQuestionTitle'", TextView.class);
    target.mRecyclerAnswerImg = Utils.findRequiredViewAsType(source, R.id.recycler_answer_img, "field 'mRecyclerAnswerImg'", RecyclerView.class);
    target.mRecyclerAnswerText = Utils.findRequiredViewAsType(source, R.id.recycler_answer_text, "field 'mRecyclerAnswerText'", RecyclerView.class);
    target.mConstrQuestionsAll = Utils.findRequiredViewAsType(source, R.id.constr_questions_all, "field 'mConstrQuestionsAll'", ConstraintLayout.class);
    target.mTipLoadDialog = Utils.findRequiredViewAsType(source, R.id.tipLoadDialog, "field 'mTipLoadDialog'", TipLoadDialog.class);
  }

  @Override
  public void unbind() {
    QuizDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs after unbind, such as
    // a late network reply, must not touch them.
    target.mBtnNavBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mQuestionProgress = null;
    target.mQuestionImg = null;
    target.mQuestionImgCard = null;
    target.mQuestionTitle = null;
    target.mRecyclerAnswerImg = null;
    target.mRecyclerAnswerText = null;
    target.mConstrQuestionsAll = null;
    target.mTipLoadDialog = null;

    // Removing the listener stops a later click from reaching the released activity.
    viewBtnNavBack.setOnClickListener(null);
    viewBtnNavBack = null;
  }
}
