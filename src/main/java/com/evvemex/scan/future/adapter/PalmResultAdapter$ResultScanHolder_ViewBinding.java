/*
 * Binds the six views of a scan row of PalmResultAdapter into a ResultScanHolder, and clears them
 * again. This row has the same views as the answer row plus resultAge, so its layout must also
 * contain the result_age id. The constructor looks up and casts each view, and unbind nulls the
 * same six fields and the stored holder.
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

public final class PalmResultAdapter$ResultScanHolder_ViewBinding implements Unbinder {
    private PalmResultAdapter.ResultScanHolder target;

    @UiThread
    public PalmResultAdapter$ResultScanHolder_ViewBinding(PalmResultAdapter.ResultScanHolder target, View source) {
        this.target = target;

        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
        target.resultImage = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'resultImage'", ImageView.class);
        // This lookup is the only one the answer-row binding lacks. A scan layout without
        // result_age fails here when the holder is created.
        target.resultAge = Utils.findRequiredViewAsType(source, R.id.result_age, "field 'resultAge'", TextView.class);
        target.resultContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'resultContent'", TextView.class);
        target.result_cover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'result_cover'", ImageView.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PalmResultAdapter.ResultScanHolder target = this.target;
        // target is nulled just below, so unbind can succeed only once and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultTitle = null;
        target.resultImage = null;
        target.resultAge = null;
        target.resultContent = null;
        target.result_cover = null;
        target.btn_scan = null;
    }
}
