/*
 * Wires BabyGuideActivity's fields and click handler to views in the given layout root, and undoes
 * that wiring on unbind. The constructor looks up each id and casts it to the field's type, and
 * the description string names the field if a view is missing or of the wrong type. Four clickable
 * views are also kept in private fields so unbind can detach their listeners later. Every click
 * listener forwards to the single target.onClick, which switches on the view id.
 */
package com.evvemex.scan.future.ui.baby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class BabyGuideActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to detect a second call.
     */
    private BabyGuideActivity target;

    /**
     * These four views are held only so unbind can clear their listeners without looking the ids
     * up again.
     */
    private View navigationBackView;
    private View fatherView;
    private View motherView;
    private View startNowView;

    public BabyGuideActivity_ViewBinding(final BabyGuideActivity target, View source) {
        this.target = target;

        View view;
        // The "field ... and method ..." description marks a view that both fills a field and
        // dispatches clicks, and it is the text reported when the lookup fails.
        view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigation_back' and method 'onClick'");
        target.navigation_back = Utils.castView(view, R.id.navigation_back, "field 'navigation_back'", Button.class);
        navigationBackView = view;
        // The debouncing listener suppresses a repeat click that arrives before the first has been
        // handled, so a quick double tap does not trigger onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handling use findRequiredViewAsType, which finds and casts in one
        // step.
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", LinearLayout.class);
        target.father_add = Utils.findRequiredViewAsType(source, R.id.father_add, "field 'father_add'", ImageView.class);
        target.img_father = Utils.findRequiredViewAsType(source, R.id.img_father, "field 'img_father'", ImageView.class);
        target.card_father = Utils.findRequiredViewAsType(source, R.id.card_father, "field 'card_father'", CardView.class);
        view = Utils.findRequiredView(source, R.id.constr_father, "field 'constr_father' and method 'onClick'");
        target.constr_father = Utils.castView(view, R.id.constr_father, "field 'constr_father'", ConstraintLayout.class);
        fatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mother_add = Utils.findRequiredViewAsType(source, R.id.mother_add, "field 'mother_add'", ImageView.class);
        target.img_mother = Utils.findRequiredViewAsType(source, R.id.img_mother, "field 'img_mother'", ImageView.class);
        target.card_mother = Utils.findRequiredViewAsType(source, R.id.card_mother, "field 'card_mother'", CardView.class);
        view = Utils.findRequiredView(source, R.id.constr_mother, "field 'constr_mother' and method 'onClick'");
        target.constr_mother = Utils.castView(view, R.id.constr_mother, "field 'constr_mother'", ConstraintLayout.class);
        motherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.constr_top = Utils.findRequiredViewAsType(source, R.id.constr_top, "field 'constr_top'", ConstraintLayout.class);
        target.baby_placeholder_img = Utils.findRequiredViewAsType(source, R.id.baby_placeholder_img, "field 'baby_placeholder_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.start_now, "field 'start_now' and method 'onClick'");
        target.start_now = Utils.castView(view, R.id.start_now, "field 'start_now'", Button.class);
        startNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear this.target first and still null the activity's
        // fields; a second call finds target null and throws.
        BabyGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.navigation_back = null;
        target.title_view = null;
        target.father_add = null;
        target.img_father = null;
        target.card_father = null;
        target.constr_father = null;
        target.mother_add = null;
        target.img_mother = null;
        target.card_mother = null;
        target.constr_mother = null;
        target.constr_top = null;
        target.baby_placeholder_img = null;
        target.start_now = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which in
        // turn hold the activity.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        fatherView.setOnClickListener(null);
        fatherView = null;
        motherView.setOnClickListener(null);
        motherView = null;
        startNowView.setOnClickListener(null);
        startNowView = null;
    }
}
