/*
 * Looks up the four banner views in the inflated layout and assigns them to BannerFragment's
 * fields. unbind nulls them so the fragment holds no views after its layout is gone. Each lookup
 * throws IllegalStateException, naming the field, when the id is missing or the view has the wrong
 * type.
 */
package com.evvemex.scan.future.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvemex.scan.future.R;
import com.evvemex.scan.future.view.RatingBar;

public class BannerFragment_ViewBinding implements Unbinder {
    private BannerFragment target;

    public BannerFragment_ViewBinding(BannerFragment target, View source) {
        this.target = target;
        target.banner_cover = Utils.findRequiredViewAsType(source, R.id.banner_cover, "field 'banner_cover'", ImageView.class);
        target.banner_title = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'banner_title'", TextView.class);
        target.banner_date = Utils.findRequiredViewAsType(source, R.id.banner_date, "field 'banner_date'", TextView.class);
        target.banner_ratingBar = Utils.findRequiredViewAsType(source, R.id.banner_ratingBar, "field 'banner_ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        BannerFragment target = this.target;
        // Guards against unbinding twice, since the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        target.banner_cover = null;
        target.banner_title = null;
        target.banner_date = null;
        target.banner_ratingBar = null;
    }
}
