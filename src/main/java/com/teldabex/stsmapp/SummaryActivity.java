/*
 * Builds the sync summary screen. The toolbar's back arrow acts as the Back key. A ViewPager takes
 * its pages from TapSectionPagerAdapter once addItems has filled it, and a TabLayout is linked to
 * that pager. addPmToSyncedFragment hands a sent job to the page at position 0 through that same
 * adapter, so it can only work after onCreate has created mSectionsPagerAdapter.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.teldabex.stsmapp.adapters.TapSectionPagerAdapter;
import com.teldabex.stsmapp.fragments.SyncedFragment;
import com.teldabex.stsmapp.objects.Pm;
import com.google.android.material.tabs.TabLayout;

/**
 * The sync summary: PM synced, PM not synced and CM not synced, one tab each.
 */
public class SummaryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private ViewPager mViewPager;
    private TapSectionPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar layout has its own title view, so the action bar's title is hidden and the
        // text goes into R.id.title below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Summary");

        mSectionsPagerAdapter = new TapSectionPagerAdapter(getSupportFragmentManager());
        // The pages are added before setAdapter, so the pager reads the full page count the first
        // time it asks the adapter.
        mSectionsPagerAdapter.addItems();
        mViewPager = (ViewPager) findViewById(R.id.activity_summary_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.activity_summary_tabs);
        // setupWithViewPager makes one tab for each adapter page and keeps the selected tab and
        // the shown page in step.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Called by the not-synced tab once a job has been sent; the job then shows in the synced tab.
     */
    public void addPmToSyncedFragment(Pm pm) {
        ((SyncedFragment) mSectionsPagerAdapter.getItem(0)).addPm(pm);
    }
}
