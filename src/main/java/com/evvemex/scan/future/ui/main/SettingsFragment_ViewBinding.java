/*
 * Binds SettingsFragment's rows and version label from the root view and forwards clicks on the
 * feedback, privacy, terms and plus rows to the fragment's onClick. Each clickable view is also
 * kept in a field of this class so unbind can detach its listener; the plus row gets a listener
 * but no field on the fragment. unbind clears everything and may be called only once.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    private View feedbackView;
    private View privacyView;
    private View termsView;
    private View plusView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedBack' and method 'onClick'");
        target.llFeedBack = Utils.castView(view, R.id.ll_feedback, "field 'llFeedBack'", LinearLayout.class);
        feedbackView = view;
        // DebouncingOnClickListener comes from the binding library and passes each accepted click
        // to target.onClick with the clicked view, whose id selects the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onClick'");
        target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_terms, "field 'llTerms' and method 'onClick'");
        target.llTerms = Utils.castView(view, R.id.ll_terms, "field 'llTerms'", LinearLayout.class);
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The version label is only looked up, with no click handling.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);


        // The lookup message mentions only the method because this view backs no fragment field.
        view = Utils.findRequiredView(source, R.id.layout_plus, "method 'onClick'");
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind() {
        SettingsFragment t = target;
        // Nulling target makes a second unbind fail here instead of touching cleared views.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.llFeedBack = null;
        t.llPrivacy = null;
        t.llTerms = null;
        t.tvVersion = null;

        // Listeners are removed so the views no longer hold the fragment through the forwarding
        // callbacks.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;

        plusView.setOnClickListener(null);
        plusView = null;
    }
}
