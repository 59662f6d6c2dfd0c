/*
 * Supplies the pages and tab titles for a fragment pager. mFragmentList and titleList are parallel
 * lists, so a fragment and its title share an index. addItems appends the three fixed sync-status
 * pages, and addFrags appends any other fragment with its title. Neither method calls
 * notifyDataSetChanged.
 */
package com.teldabex.stsmapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teldabex.stsmapp.fragments.CmNotSyncedFragment;
import com.teldabex.stsmapp.fragments.NotSyncedFragment;
import com.teldabex.stsmapp.fragments.SyncedFragment;

import java.util.ArrayList;
import java.util.List;

public class TapSectionPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept index-aligned with titleList; each add call appends to both lists together.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();
    /**
     * Created along with the adapter and appended by addItems, so these three pages are the same
     * instances on every call.
     */
    private SyncedFragment syncedFragment = new SyncedFragment();
    private NotSyncedFragment notSyncedFragment = new NotSyncedFragment();
    private CmNotSyncedFragment cmNotSyncedFragment = new CmNotSyncedFragment();

    public TapSectionPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        // Looks up the position in the list built by addItems and addFrags; the pager asks only
        // for positions below getCount.
        return mFragmentList.get(position);
    }

    public void addItems(){
        mFragmentList.add(syncedFragment);
        titleList.add("Pm Synced");
        mFragmentList.add(notSyncedFragment);
        titleList.add("Pm Not Synced");
        mFragmentList.add(cmNotSyncedFragment);
        titleList.add("Cm Not Synced");
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrags(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        titleList.add(title);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so the title matches the fragment added alongside it.
        return titleList.get(position);
    }
}
