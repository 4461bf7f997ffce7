/*
 * Binds PlusActivity's view fields to the views under a given root and routes clicks on five of
 * them to the activity's onClick. The constructor looks up each required view by id and type, and
 * keeps the clickable ones so unbind can later detach their listeners and drop every reference.
 * unbind may run once; the target is cleared first, so a second call throws.
 */
package com.evvemex.scan.future.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.BlinkButton;
import com.evvemex.scan.future.view.VideoPlayer;
import com.evvemex.scan.future.view.loading.TipLoadDialog;

public class PlusActivity_ViewBinding implements Unbinder {
   /**
    * Null after unbind, which is how a repeated unbind is detected.
    */
   private PlusActivity target;
   /**
    * The five clickable views are kept only so unbind can remove their click listeners.
    */
   private View vipButtonView;
   private View plusTermsView;
   private View plusPolicyView;
   private View vipButtonCloseView;
   private View restoreView;

   public PlusActivity_ViewBinding(PlusActivity target, View source) {
      this.target = target;
      // Each lookup fails with an exception naming the field when the id is missing from the
      // layout or the view has another type, so a layout change breaks binding at once rather than
      // later.
      target.vip_video = Utils.findRequiredViewAsType(source, R.id.vip_video, "field 'vip_video'", VideoPlayer.class);
      View view = Utils.findRequiredView(source, R.id.vip_button_close, "field 'vip_button_close' and method 'onClick'");
      target.vip_button_close = Utils.castView(view, R.id.vip_button_close, "field 'vip_button_close'", Button.class);
      this.vipButtonCloseView = view;
      // DebouncingOnClickListener drops clicks arriving right after an earlier one, so a fast
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.tips1 = Utils.findRequiredViewAsType(source, R.id.tips1, "field 'tips1'", TextView.class);
      target.tips3 = Utils.findRequiredViewAsType(source, R.id.tips3, "field 'tips3'", TextView.class);
      target.tips2 = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'tips2'", TextView.class);
      target.vip_price_text = Utils.findRequiredViewAsType(source, R.id.vip_price_text, "field 'vip_price_text'", TextView.class);
      target.vip_price = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vip_price'", TextView.class);
      // The local view is reused for each clickable id; the one found is cast into the field and
      // also saved for unbind.
      view = Utils.findRequiredView(source, R.id.vip_button, "field 'vip_button' and method 'onClick'");
      target.vip_button = Utils.castView(view, R.id.vip_button, "field 'vip_button'", BlinkButton.class);
      this.vipButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.restore, "field 'restore' and method 'onClick'");
      target.restore = Utils.castView(view, R.id.restore, "field 'restore'", TextView.class);
      this.restoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.vip_text_bottom = Utils.findRequiredViewAsType(source, R.id.vip_text_bottom, "field 'vip_text_bottom'", TextView.class);
      // The loading dialog is itself a view in the layout, so a successful bind leaves
      // mTipLoadDialog non-null until unbind.
      target.mTipLoadDialog = Utils.findRequiredViewAsType(source, R.id.tipLoadDialog, "field 'mTipLoadDialog'", TipLoadDialog.class);
      view = Utils.findRequiredView(source, R.id.plus_terms, "field 'mTextTerms' and method 'onClick'");
      target.mTextTerms = Utils.castView(view, R.id.plus_terms, "field 'mTextTerms'", TextView.class);
      this.plusTermsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.plus_policy, "field 'mTextPolicy' and method 'onClick'");
      target.mTextPolicy = Utils.castView(view, R.id.plus_policy, "field 'mTextPolicy'", TextView.class);
      this.plusPolicyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   @Override
   public void unbind() {
      PlusActivity target = this.target;
      // A second unbind finds target already null and throws instead of touching the fields again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Target is cleared before the fields, so unbind counts as done even though the rest of
         // the method continues.
         this.target = null;
         target.vip_video = null;
         target.vip_button_close = null;
         target.tips1 = null;
         target.tips3 = null;
         target.tips2 = null;
         target.vip_price_text = null;
         target.vip_price = null;
         target.vip_button = null;
         target.restore = null;
         target.vip_text_bottom = null;
         target.mTipLoadDialog = null;
         target.mTextTerms = null;
         target.mTextPolicy = null;
         // Listeners are set to null on the saved views so they no longer hold the anonymous
         // listeners that reference the activity.
         this.vipButtonCloseView.setOnClickListener(null);
         this.vipButtonCloseView = null;
         this.vipButtonView.setOnClickListener(null);
         this.vipButtonView = null;
         this.restoreView.setOnClickListener(null);
         this.restoreView = null;
         this.plusTermsView.setOnClickListener(null);
         this.plusTermsView = null;
         this.plusPolicyView.setOnClickListener(null);
         this.plusPolicyView = null;
      }
   }
}
