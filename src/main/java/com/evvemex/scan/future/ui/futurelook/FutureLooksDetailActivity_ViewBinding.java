/*
 * Connects FutureLooksDetailActivity's fields to views in its layout and sends clicks from
 * fourteen of those views to the activity's single onClick. For each clickable view it keeps its
 * own private reference, so unbind can still detach the listener after the activity's fields are
 * gone. The constructor must run against the inflated layout before the activity reads any bound
 * field. unbind nulls every bound activity field, removes each listener and may run only once,
 * since a second call throws.
 */
package com.evvemex.scan.future.ui.futurelook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.VideoPlayer;
import com.evvemex.scan.future.view.loading.ResultLoadingView;

public class FutureLooksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the guard against a repeated unbind.
   */
  private FutureLooksDetailActivity target;

  /**
   * The views whose listeners unbind removes: btn_nav_back, btn_faceN, btn_textN and rela_faceN.
   */
  private View navBackView;

  /**
   * Like navBackView, each of these holds a clicked view separately from the activity's fields,
   * because unbind nulls those fields before it removes the listeners.
   */
  private View face1Button;

  private View text1Button;

  private View face1Layout;

  private View face2Button;

  private View text2Button;

  private View face2Layout;

  private View face3Button;

  private View text3Button;

  private View face3Layout;

  private View face4Button;

  private View text4Button;

  private View face4Layout;

  private View scanButton;

  /**
   * Every required lookup throws if an id is missing or the view is not of the requested class, so
   * a layout change fails here instead of as a later null dereference.
   */
  public FutureLooksDetailActivity_ViewBinding(final FutureLooksDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the onClick method, so a failed lookup reports both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.btn_nav_back, "field 'mBtnNavBack'", Button.class);
    navBackView = view;
    // All clickable views share the activity's one onClick, which receives the clicked view to
    // tell them apart; the debouncing listener suppresses rapid repeat taps before they get there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ConstraintLayout.class);
    target.mFutureImg = Utils.findRequiredViewAsType(source, R.id.future_img, "field 'mFutureImg'", ImageView.class);
    // The same find, cast, remember and listen sequence repeats for each of the four face slots,
    // each with a button, a text view and a surrounding layout.
    view = Utils.findRequiredView(source, R.id.btn_face1, "field 'mBtnFace1' and method 'onClick'");
    target.mBtnFace1 = Utils.castView(view, R.id.btn_face1, "field 'mBtnFace1'", Button.class);
    face1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text1, "field 'mBtnText1' and method 'onClick'");
    // A TextView is bound here, yet it is remembered and clickable just like the buttons.
    target.mBtnText1 = Utils.castView(view, R.id.btn_text1, "field 'mBtnText1'", TextView.class);
    text1Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_face1, "field 'mRelaFace1' and method 'onClick'");
    target.mRelaFace1 = Utils.castView(view, R.id.rela_face1, "field 'mRelaFace1'", RelativeLayout.class);
    face1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face2, "field 'mBtnFace2' and method 'onClick'");
    target.mBtnFace2 = Utils.castView(view, R.id.btn_face2, "field 'mBtnFace2'", Button.class);
    face2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text2, "field 'mBtnText2' and method 'onClick'");
    target.mBtnText2 = Utils.castView(view, R.id.btn_text2, "field 'mBtnText2'", TextView.class);
    text2Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_face2, "field 'mRelaFace2' and method 'onClick'");
    target.mRelaFace2 = Utils.castView(view, R.id.rela_face2, "field 'mRelaFace2'", RelativeLayout.class);
    face2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face3, "field 'mBtnFace3' and method 'onClick'");
    target.mBtnFace3 = Utils.castView(view, R.id.btn_face3, "field 'mBtnFace3'", Button.class);
    face3Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text3, "field 'mBtnText3' and method 'onClick'");
    target.mBtnText3 = Utils.castView(view, R.id.btn_text3, "field 'mBtnText3'", TextView.class);
    text3Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_face3, "field 'mRelaFace3' and method 'onClick'");
    target.mRelaFace3 = Utils.castView(view, R.id.rela_face3, "field 'mRelaFace3'", RelativeLayout.class);
    face3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face4, "field 'mBtnFace4' and method 'onClick'");
    target.mBtnFace4 = Utils.castView(view, R.id.btn_face4, "field 'mBtnFace4'", Button.class);
    face4Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text4, "field 'mBtnText4' and method 'onClick'");
    target.mBtnText4 = Utils.castView(view, R.id.btn_text4, "field 'mBtnText4'", TextView.class);
    text4Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_face4, "field 'mRelaFace4' and method 'onClick'");
    target.mRelaFace4 = Utils.castView(view, R.id.rela_face4, "field 'mRelaFace4'", RelativeLayout.class);
    face4Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four background views are bound as plain View, with no cast and no click listener.
    target.btn_bg1 = Utils.findRequiredView(source, R.id.btn_bg1, "field 'btn_bg1'");
    target.btn_bg2 = Utils.findRequiredView(source, R.id.btn_bg2, "field 'btn_bg2'");
    target.btn_bg3 = Utils.findRequiredView(source, R.id.btn_bg3, "field 'btn_bg3'");
    target.btn_bg4 = Utils.findRequiredView(source, R.id.btn_bg4, "field 'btn_bg4'");
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mFutureRecycler = Utils.findRequiredViewAsType(source, R.id.future_recycler, "field 'mFutureRecycler'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ResultLoadingView.class);
    // Although bound as a LinearLayout, btn_scan gets a listener like the buttons and sends its
    // clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'onClick'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", LinearLayout.class);
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last and without a listener, so unbind only nulls this field.
    target.future_video_player = Utils.findRequiredViewAsType(source, R.id.future_video_player, "field 'future_video_player'", VideoPlayer.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before being nulled, so the check below rejects any second
    // call while this one still has the activity to clear.
    FutureLooksDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references; the views themselves stay
    // reachable here through the separately kept fields until their listeners are removed.
    target.mBtnNavBack = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mFutureImg = null;
    target.mBtnFace1 = null;
    target.mBtnText1 = null;
    target.mRelaFace1 = null;
    target.mBtnFace2 = null;
    target.mBtnText2 = null;
    target.mRelaFace2 = null;
    target.mBtnFace3 = null;
    target.mBtnText3 = null;
    target.mRelaFace3 = null;
    target.mBtnFace4 = null;
    target.mBtnText4 = null;
    target.mRelaFace4 = null;
    target.btn_bg1 = null;
    target.btn_bg2 = null;
    target.btn_bg3 = null;
    target.btn_bg4 = null;
    target.mCardView = null;
    target.mFutureRecycler = null;
    target.loading_view = null;
    target.btn_scan = null;
    target.future_video_player = null;

    // Clearing each listener drops the anonymous DebouncingOnClickListener that captured target,
    // so these views no longer point back at the activity.
    navBackView.setOnClickListener(null);
    navBackView = null;
    face1Button.setOnClickListener(null);
    face1Button = null;
    text1Button.setOnClickListener(null);
    text1Button = null;
    face1Layout.setOnClickListener(null);
    face1Layout = null;
    face2Button.setOnClickListener(null);
    face2Button = null;
    text2Button.setOnClickListener(null);
    text2Button = null;
    face2Layout.setOnClickListener(null);
    face2Layout = null;
    face3Button.setOnClickListener(null);
    face3Button = null;
    text3Button.setOnClickListener(null);
    text3Button = null;
    face3Layout.setOnClickListener(null);
    face3Layout = null;
    face4Button.setOnClickListener(null);
    face4Button = null;
    text4Button.setOnClickListener(null);
    text4Button = null;
    face4Layout.setOnClickListener(null);
    face4Layout = null;
    // The scan view is handled last, matching its place in the constructor, and after this every
    // reference held by this binding is null.
    scanButton.setOnClickListener(null);
    scanButton = null;
  }
}
