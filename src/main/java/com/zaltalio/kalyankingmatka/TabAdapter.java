/*
 * Supplies the two pages and their tab titles to a pager: position 0 is FirstFragment, titled
 * "MATKA LIVE RESULT", and position 1 is SecondFragment, titled "TODAY LUCKY NUMBER".
 */
package com.zaltalio.kalyankingmatka;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabAdapter extends FragmentPagerAdapter {

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return new SecondFragment();
        }
        return null;
    }
        
    @Override
    public int getCount() {
        // The count must match the cases handled in getItem and getPageTitle; both return null for
        // any other position.
        return 2;
    }
    
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
            return "MATKA LIVE RESULT";
            case 1:
            return "TODAY LUCKY NUMBER";
        }
        return null;
    }
}
