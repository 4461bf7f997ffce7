/*
 * Maps the four main tabs of a pager to their fragments by position: 0 hot, 1 palm, 2 quiz, 3
 * settings. getCount fixes the count at four, so a pager only asks getItem for positions 0 to 3.
 */
package com.evvemex.scan.future.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evvemex.scan.future.ui.main.HotFragment;
import com.evvemex.scan.future.ui.main.PalmFragment;
import com.evvemex.scan.future.ui.main.QuizFragment;
import com.evvemex.scan.future.ui.main.SettingsFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        switch(position) {
            case 0:
                return new HotFragment();
            case 1:
                return new PalmFragment();
            case 2:
                return new QuizFragment();
            case 3:
                return new SettingsFragment();
            // A pager that stays within getCount never gets here; adding a tab needs a new case
            // and a larger count.
            default:
                return null;
        }
    }

    @Override
    public final int getCount() {
        return 4;
    }
}
