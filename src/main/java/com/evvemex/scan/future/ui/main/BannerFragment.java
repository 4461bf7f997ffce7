/*
 * Fills one banner card with a quiz banner's topic, creation time, cover image and star rating.
 * The data and the Context used by Glide arrive only through the two-argument constructor.
 * initData reads them once the views are bound.
 */
package com.evvemex.scan.future.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.ui.BaseFragment;
import com.evvemex.scan.future.view.RatingBar;

/**
 * <pre>
 *     desc   : banner fragment
 * </pre>
 */

public class BannerFragment extends BaseFragment {
    @BindView(R.id.banner_cover)
    ImageView banner_cover;
    @BindView(R.id.banner_title)
    TextView banner_title;
    @BindView(R.id.banner_date)
    TextView banner_date;
    @BindView(R.id.banner_ratingBar)
    RatingBar banner_ratingBar;
    private QuizPagerModel.BannerBean bannerBean;
    private Context context;

    /**
     * Used when the system recreates the fragment; bannerBean then stays null, so initData returns
     * and leaves the views empty.
     */
    public BannerFragment() {
    }


    /**
     * The arguments are kept in plain fields rather than a Bundle, so they do not survive
     * recreation through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public BannerFragment(Context context, QuizPagerModel.BannerBean bannerBean) {
        this.context = context;
        this.bannerBean = bannerBean;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_banner;
    }


    @Override
    public final void initData() {
        if (bannerBean == null) {
            return;
        }
        banner_title.setText(bannerBean.getTopic());
        banner_date.setText(bannerBean.getCreate_time());

        // Glide loads the image asynchronously into the cover view, tied to the lifecycle of the
        // stored context.
        Glide.with(context)
                .load(bannerBean.getImage())
                .into(this.banner_cover);
        banner_ratingBar.setStar(bannerBean.getStar());
    }
}
