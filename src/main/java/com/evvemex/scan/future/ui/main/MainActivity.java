/*
 * Hosts the main tabs: a ViewPager filled by MainPagerAdapter and linked to the bottom bar, so tab
 * taps and swipes stay in step.
 */
package com.evvemex.scan.future.ui.main;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chaychan.library.BottomBarLayout;
import com.evvemex.scan.future.R;
import com.evvemex.scan.future.adapter.MainPagerAdapter;
import com.evvemex.scan.future.ui.BaseActivity;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.bottom_bar)
    BottomBarLayout mBottomBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initData() {
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        mVpContent.setOffscreenPageLimit(4);
        mVpContent.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mBottomBar.setViewPager(mVpContent);
    }
}
