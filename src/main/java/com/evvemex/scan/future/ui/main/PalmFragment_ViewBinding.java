/*
 * Wires click listeners on PalmFragment's layout: the icon goes to onClickPalmistry, and the four
 * category cards go to onClickCategory, which tells them apart by view id. The fragment has no
 * bound view fields, so each view is kept only here, for unbind to detach its listener. Lookups
 * throw IllegalStateException when an id is missing from the layout.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class PalmFragment_ViewBinding implements Unbinder {
    private PalmFragment target;

    private View imgIcView;
    private View lifeCardView;
    private View heartCardView;
    private View marriageCardView;
    private View headCardView;

    public PalmFragment_ViewBinding(final PalmFragment target, View source) {
        this.target = target;
        // The string names the method in the exception message if R.id.img_ic is absent from the
        // layout.
        View imgIc = Utils.findRequiredView(source, R.id.img_ic, "method 'onClickPalmistry'");
        this.imgIcView = imgIc;
        imgIc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickPalmistry();
            }
        });

        // All four cards share one handler and pass the clicked view, so onClickCategory can
        // switch on its id.
        View lifeCard = Utils.findRequiredView(source, R.id.life_card, "method 'onClickCategory'");
        this.lifeCardView = lifeCard;
        lifeCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View heartCard = Utils.findRequiredView(source, R.id.heart_card, "method 'onClickCategory'");
        this.heartCardView = heartCard;
        heartCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View marriageCard = Utils.findRequiredView(source, R.id.marriage_card, "method 'onClickCategory'");
        this.marriageCardView = marriageCard;
        marriageCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

        View headCard = Utils.findRequiredView(source, R.id.head_card, "method 'onClickCategory'");
        this.headCardView = headCard;
        headCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickCategory(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first nulls target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing each listener drops the anonymous listener's reference to the fragment.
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
