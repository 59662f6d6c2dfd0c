/*
 * Shows three swipeable pages in a screen with a back-arrow toolbar. Each page is a
 * NotSyncedImagesFragment built with the argument 1, 2 or 3 and added in that order to a pager
 * adapter. The ViewPager and TabLayout are wired both ways, so swiping moves the selected tab and
 * tapping a tab moves the pager. All setup happens once in onCreate, and no state is kept beyond
 * the view references.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.teldabex.stsmapp.adapters.ImagesNotSycnedPagerAdapter;
import com.teldabex.stsmapp.fragments.NotSyncedImagesFragment;
import com.google.android.material.tabs.TabLayout;

public class NotSyncedImagesTabbedActivity extends AppCompatActivity {
    private ImagesNotSycnedPagerAdapter mImagesNotSycnedPagerAdapter;

    private ViewPager mViewPager;

    private Toolbar toolbar;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_synced_images_tabbed);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The default action bar title is hidden; the title TextView inside the toolbar layout
        // takes its place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same back handling as the hardware back
                // button.
                onBackPressed();
            }
        });

        title = (TextView) toolbar.findViewById(R.id.title);

        mImagesNotSycnedPagerAdapter = new ImagesNotSycnedPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        // Pages keep the order of the addFragment calls, so the fragment built with 1 is the first
        // page and tab.
        mImagesNotSycnedPagerAdapter.addFragment(NotSyncedImagesFragment.newInstance(1));
        mImagesNotSycnedPagerAdapter.addFragment(NotSyncedImagesFragment.newInstance(2));
        mImagesNotSycnedPagerAdapter.addFragment(NotSyncedImagesFragment.newInstance(3));
        mViewPager.setAdapter(mImagesNotSycnedPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Both listeners are needed: the first moves the tab indicator when the page changes, and
        // the second moves the pager when a tab is picked.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }
}
