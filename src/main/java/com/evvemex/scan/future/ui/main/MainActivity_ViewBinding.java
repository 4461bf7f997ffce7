/*
 * Assigns the pager and bottom bar to MainActivity's fields from the inflated layout, and clears
 * them on unbind. A missing id or wrong view type makes findRequiredViewAsType throw
 * IllegalStateException naming the field.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.BottomBarLayout;
import com.evvemex.scan.future.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomBarLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes any second unbind throw at the check above.
        this.target = null;
        target.mVpContent = null;
        target.mBottomBar = null;
    }
}
