/*
 * Supplies a ViewPager with one BannerFragment page per banner in a fixed list, through
 * FragmentPagerAdapter. The list and context from the constructor are read on every page request;
 * the adapter's FragmentManager keeps each created page under the id from getItemId and reuses it.
 */
package com.evvemex.scan.future.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvemex.scan.future.model.QuizPagerModel;
import com.evvemex.scan.future.ui.main.BannerFragment;

import java.util.List;

public final class BannerPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public BannerPagerAdapter(Context context, FragmentManager fm, List<QuizPagerModel.BannerBean> banners) {
        super(fm);
        this.banners = banners;
        this.context = context;

    }

    private List<QuizPagerModel.BannerBean> banners;


    @Override
    public final Fragment getItem(int position) {
        // Called only when the manager holds no fragment under this position's item id; the banner
        // is passed straight into the new page.
        return new BannerFragment(context, banners.get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Pages are named after their banner, so a new banner list gets new pages, not the old ones.
        return banners.get(position).hashCode();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public final int getCount() {
        // The page count follows the list size, so the list must not be null.
        return banners.size();
    }
}
