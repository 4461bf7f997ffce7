/*
 * Looks up each view the quiz result screen needs in the inflated layout, stores it in the
 * activity's fields, and routes debounced clicks on the back button to the activity's onClick. The
 * constructor runs against a view that already holds the layout. unbind later clears every field
 * it set and the back button's listener, and it may be called only once.
 */
package com.evvemex.scan.future.ui.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evvemex.scan.future.R;

public class QuizResultActivity_ViewBinding implements Unbinder {
  private QuizResultActivity target;

  private View btnNavBackView;

  public QuizResultActivity_ViewBinding(final QuizResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // and method, so the error message says what could not be bound.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.btn_nav_back, "field 'mBtnNavBack'", Button.class);
    // The back button is also kept here so that unbind can still remove its listener after the
    // activity's field has been nulled.
    btnNavBackView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    // mBlueView is bound as a plain View, so no type check is made for it.
    target.mBlueView = Utils.findRequiredView(source, R.id.blue_view, "field 'mBlueView'");
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mResultImgCard = Utils.findRequiredViewAsType(source, R.id.result_img_card, "field 'mResultImgCard'", CardView.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'mResultTitle'", TextView.class);
    target.mResultDetail = Utils.findRequiredViewAsType(source, R.id.result_detail, "field 'mResultDetail'", TextView.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mOtherQuizTitle = Utils.findRequiredViewAsType(source, R.id.other_quiz_title, "field 'mOtherQuizTitle'", TextView.class);
    target.mOtherQuizRecycler = Utils.findRequiredViewAsType(source, R.id.other_quiz_recycler, "field 'mOtherQuizRecycler'", RecyclerView.class);
    target.mConstrResultAll = Utils.findRequiredViewAsType(source, R.id.constr_result_all, "field 'mConstrResultAll'", ConstraintLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    QuizResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNavBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mBlueView = null;
    target.mResultImg = null;
    target.mResultImgCard = null;
    target.mResultTitle = null;
    target.mResultDetail = null;
    target.mLlResult = null;
    target.mOtherQuizTitle = null;
    target.mOtherQuizRecycler = null;
    target.mConstrResultAll = null;
    target.mAnimationView = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    btnNavBackView.setOnClickListener(null);
    btnNavBackView = null;
  }
}
