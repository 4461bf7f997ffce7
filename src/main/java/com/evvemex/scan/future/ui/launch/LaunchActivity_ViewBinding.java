/*
 * Injects the loading view into LaunchActivity and clears it again on unbind.
 * findRequiredViewAsType throws if the layout lacks R.id.loading_view or that view is not a
 * RotateImageView.
 */
package com.evvemex.scan.future.ui.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.ui.palmistry.view.loading.RotateImageView;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;
        target.mRotateView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mRotateView'", RotateImageView.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRotateView = null;
    }
}
