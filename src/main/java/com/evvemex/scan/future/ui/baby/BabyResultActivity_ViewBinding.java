/*
 * Binds BabyResultActivity's view fields and click handler to the given layout root and clears
 * them on unbind. The constructor resolves each id and casts it to the field type. It attaches a
 * debounced listener to the back button and to btn_scan, and both listeners forward to
 * target.onClick. Those two views are kept so unbind can remove their listeners; unbind may run
 * once, and a second call throws.
 */
package com.evvemex.scan.future.ui.baby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.loading.BabyResultLoadingView;

public class BabyResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and checked there to detect a repeat call.
   */
  private BabyResultActivity target;

  /**
   * Kept only so unbind can detach the two click listeners.
   */
  private View navBackView;
  private View scanView;

  public BabyResultActivity_ViewBinding(final BabyResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'btn_nav_back' and method 'onClick'");
    target.btn_nav_back = Utils.castView(view, R.id.btn_nav_back, "field 'btn_nav_back'", Button.class);
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.baby_img = Utils.findRequiredViewAsType(source, R.id.baby_img, "field 'baby_img'", ImageView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.baby_result = Utils.findRequiredViewAsType(source, R.id.baby_result, "field 'baby_result'", TextView.class);
    // loading_view is cast to the custom BabyResultLoadingView, so the view under this id in the
    // layout must be of that class.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", BabyResultLoadingView.class);
    target.sex_who_tv = Utils.findRequiredViewAsType(source, R.id.sex_who_tv, "field 'sex_who_tv'", TextView.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.card_result_cover = Utils.findRequiredViewAsType(source, R.id.card_result_cover, "field 'card_result_cover'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onClick'");
    // btn_scan is bound as a LinearLayout rather than a Button; any view can take a click
    // listener.
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", LinearLayout.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.result_cover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'result_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    BabyResultActivity target = this.target;
    // Reading target into a local before clearing the field lets the fields below still be nulled;
    // a second unbind finds null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_nav_back = null;
    target.toolbar_title = null;
    target.toolbar = null;
    target.baby_img = null;
    target.card_view = null;
    target.baby_result = null;
    target.loading_view = null;
    target.sex_who_tv = null;
    target.sex_tv = null;
    target.card_result_cover = null;
    target.btn_scan = null;
    target.result_cover = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // anonymous listeners.
    navBackView.setOnClickListener(null);
    navBackView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
