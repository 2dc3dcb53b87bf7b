/*
 * Supplies a pager with fragments from a list the caller gives: the page count is the list size
 * and page n is the fragment at index n, so the list order is the page order.
 */
package com.belbeza.exercises.custablelayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;


    FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
