/*
 * Binds the header row's logo image into ResultHeadHolder.imageView and nulls it on unbind. The
 * first unbind clears the stored holder, so any later unbind call throws IllegalStateException.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public final class PalmResultAdapter$ResultHeadHolder_ViewBinding implements Unbinder {
    private PalmResultAdapter.ResultHeadHolder target;

    @UiThread
    public PalmResultAdapter$ResultHeadHolder_ViewBinding(PalmResultAdapter.ResultHeadHolder target, View source) {
        this.target = target;

        // The field is named imageView, but the view id it is looked up by is logo_view.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalmResultAdapter.ResultHeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
