/*
 * Assigns the four required views of QuizFragment's layout into its fields from the given root
 * view, and clears them again in unbind. Each lookup names the field, so a missing or wrongly
 * typed view fails with that name.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public class QuizFragment_ViewBinding implements Unbinder {
    private QuizFragment target;

    public QuizFragment_ViewBinding(QuizFragment target, View source) {
        this.target = target;

        target.banner_pager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'banner_pager'", ViewPager.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.recycler_classify = Utils.findRequiredViewAsType(source, R.id.recycler_classify, "field 'recycler_classify'", RecyclerView.class);
        target.categroy_title = Utils.findRequiredViewAsType(source, R.id.categroy_title, "field 'categroy_title'", TextView.class);
    }

    @Override
    public void unbind() {
        QuizFragment t = target;
        // A second unbind throws, because target is nulled the first time.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.banner_pager = null;
        t.ll_container = null;
        t.recycler_classify = null;
        t.categroy_title = null;
    }
}
