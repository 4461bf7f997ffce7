package com.evvemex.scan.future.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

/**
 * Binds only click listeners. The fragment gets no view fields, so the five views are kept here
 * for unbind.
 */
public class PalmFragment_ViewBinding implements Unbinder {
    private PalmFragment target;

    private View imgIcView;
    private View lifeCardView;
    private View heartCardView;
    private View marriageCardView;
    private View headCardView;

    public PalmFragment_ViewBinding(final PalmFragment target, View source) {
        this.target = target;
        View view = source;
        View findRequiredView = Utils.findRequiredView(view, R.id.img_ic, "method 'onClickPalmistry'");
        this.imgIcView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickPalmistry();
            }
        });

        View findRequiredView2 = Utils.findRequiredView(view, R.id.life_card, "method 'onClickCategory'");
        this.lifeCardView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View findRequiredView3 = Utils.findRequiredView(view, R.id.heart_card, "method 'onClickCategory'");
        this.heartCardView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View findRequiredView4 = Utils.findRequiredView(view, R.id.marriage_card, "method 'onClickCategory'");
        this.marriageCardView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View findRequiredView5 = Utils.findRequiredView(view, R.id.head_card, "method 'onClickCategory'");
        this.headCardView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws here, before the listeners are touched.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener releases its reference to the fragment.
        imgIcView.setOnClickListener(null);
        this.imgIcView = null;
        lifeCardView.setOnClickListener(null);
        this.lifeCardView = null;
        heartCardView.setOnClickListener(null);
        this.heartCardView = null;
        marriageCardView.setOnClickListener(null);
        this.marriageCardView = null;
        headCardView.setOnClickListener(null);
        this.headCardView = null;
    }
}
