/*
 * Binds the five views of an answer row of PalmResultAdapter into the fields of a
 * ResultAnswerHolder, and clears them again. The constructor finds each view by id under the row's
 * root view, casts it to the field's type and stores it. unbind nulls the same fields and drops
 * the stored holder, so it must follow the constructor and can run only once per binding.
 */
package com.evvemex.scan.future.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;

public final class PalmResultAdapter$ResultAnswerHolder_ViewBinding implements Unbinder {
    private PalmResultAdapter.ResultAnswerHolder target;

    @UiThread
    public PalmResultAdapter$ResultAnswerHolder_ViewBinding(PalmResultAdapter.ResultAnswerHolder target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the id is absent or the view
        // has another type, so a layout without one of these five ids fails here instead of later.
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
        target.resultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
        target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", TextView.class);
        target.result_cover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'result_cover'", ImageView.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalmResultAdapter.ResultAnswerHolder target = this.target;
        // The first unbind nulls target, so a second call on the same binding ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultTitle = null;
        target.resultImage = null;
        target.resultContent = null;
        target.result_cover = null;
        target.btn_scan = null;
    }
}
