/*
 * Keeps the fragments of a photo pager in a list. addFragment appends a page, and getItem and
 * getCount read the list by position.
 */
package com.teldabex.stsmapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order they are added; the tabs carry the titles.
 */
public class ImagesNotSycnedPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    public ImagesNotSycnedPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * A page's position is the number of pages added before it, e.g. the third call puts its
     * fragment at position 2.
     */
    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
    }
}
