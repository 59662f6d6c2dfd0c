package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.CalanderView.CalanderActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.BottomFuelFragment;
import com.teldabex.stsmapp.NewDesign.BottomSummaryFragment;
import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.adapters.SchedulingListAdapter;
import com.teldabex.stsmapp.fragments.FragmentDrawer;
import com.teldabex.stsmapp.objects.ScheduleDayBean;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.tasks.GetUserScheduleTask;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The PM schedule, day by day: tab 0 is the current schedule and tab 1 the past-due one. A tapped
 * day opens its jobs in PmListActivity. PmListActivity, PmActionActivity and NotSyncedFragment
 * reach the live schedule through the static schedulingActivity.
 */
public class SchedulingActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    public static SchedulingActivity schedulingActivity;
    public static final int REQUEST_CODE = 100;

    private Toolbar toolbar;
    private TextView title;
    private TextView completionRate;
    private EditText searchView;
    private TabLayout tabLayout;
    private RecyclerView mRecyclerView;
    private SchedulingListAdapter mAdapter;
    private FragmentDrawer drawerFragment;
    private ProgressDialog progressDialog = new ProgressDialog();
    private TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
    /**
     * The days of teamScheduleBean in the same order, so an index into one is an index into the
     * other.
     */
    private List<ScheduleDayBean> scheduleDays = new ArrayList<>();
    /**
     * 0 shows the current schedule, 1 the past-due one.
     */
    private int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduling);
        schedulingActivity = this;

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) toolbar.findViewById(R.id.title);
        completionRate = (TextView) findViewById(R.id.activity_scheduling_completion_rate_val);

        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);

        Button calendarButton = (Button) findViewById(R.id.activity_scheduling_calendar_btn);
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CalanderActivity.class));
            }
        });

        searchView = (EditText) findViewById(R.id.activity_scheduling_searchView);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_scheduling_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SchedulingListAdapter(scheduleDays);
        mRecyclerView.setAdapter(mAdapter);

        lastPosition = getIntent().getIntExtra("lastPosition", 0);
        tabLayout = (TabLayout) findViewById(R.id.activity_scheduling_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Schedule"), lastPosition == 0);
        tabLayout.addTab(tabLayout.newTab().setText("Past Due"), lastPosition == 1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lastPosition = tab.getPosition();
                getSchedule(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        getSchedule(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is static in the adapter, so it is set again whenever this screen returns.
        mAdapter.setOnItemClickListener(new SchedulingListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, String date) {
                ScheduleDayBean day = mAdapter.getDataSet().get(position);
                Intent intent = new Intent(getApplicationContext(), PmListActivity.class);
                intent.putExtra("day_position", position);
                // The index in the full list, which is also the index in the team bean's days.
                intent.putExtra("day_init_pos", scheduleDays.indexOf(day));
                intent.putExtra("is_past_due", lastPosition == 1);
                intent.putExtra("day_completion_rate", day.getCompletionRate());
                intent.putExtra("day_name", date);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * update true reloads from the server; false lets GetUserScheduleTask use its saved copy while
     * that is recent.
     */
    private void getSchedule(boolean update) {
        progressDialog.show(R.string.loading_data, SchedulingActivity.this);
        new GetUserScheduleTask(new GetUserScheduleTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean flag, TeamScheduleBean schedules, String msg) {
                progressDialog.dismiss();
                if (!flag) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                // A failed reload keeps the days on screen; a failed first load (server and saved
                // copy both missing) shows the task's empty schedule.
                if (flag || !update) {
                    setTeamScheduleBean(schedules);
                }
                refreshView();
                refreshAdapter(true);
            }
        }, getApplicationContext(), lastPosition == 1, update).execute();
    }

    public List<ScheduleDayBean> getScheduleDays() {
        return scheduleDays;
    }

    public TeamScheduleBean getTeamScheduleBean() {
        return teamScheduleBean;
    }

    public void setTeamScheduleBean(TeamScheduleBean teamScheduleBean) {
        this.teamScheduleBean = teamScheduleBean;
        if (teamScheduleBean.getChildren() == null)
            teamScheduleBean.setChildren(new ArrayList<ScheduleDayBean>());
        scheduleDays = teamScheduleBean.getChildren();
    }

    /**
     * Shows the page title and completion rate of the schedule on screen. The counts move as jobs
     * are done, so the stored rate and the home screen's PM chart are written from the bean first.
     */
    public void refreshView() {
        AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        if (teamScheduleBean.getDone() != null && teamScheduleBean.getNotDone() != null) {
            if (lastPosition == 1) {
                preferences.setPastDueCompletionRate(teamScheduleBean.getNotDone().toString());
            } else {
                preferences.setScheduleCompletionRate(teamScheduleBean.getCompletionRate());
                preferences.setOpenedPms(teamScheduleBean.getOpenedPms());
                preferences.setDonePms(teamScheduleBean.getDonePms());
            }
        }
        if (lastPosition == 1) {
            title.setText(preferences.getPastDuePageTitle());
            completionRate.setText(preferences.getPastDueCompletionRate());
        } else {
            title.setText(preferences.getSchedulePageTitle());
            completionRate.setText(preferences.getScheduleCompletionRate());
        }
    }

    /**
     * Gives the adapter the current days. With clearSearch the search text is emptied, so the list
     * shows every day and no filtered position is left pointing at a removed day.
     */
    public void refreshAdapter(boolean clearSearch) {
        mAdapter.initDataSet(scheduleDays);
        mAdapter.notifyDataSetChanged();
        if (clearSearch) {
            searchView.setText("");
        } else {
            mAdapter.getFilter().filter(searchView.getText());
        }
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            refreshView();
            refreshAdapter(true);
        }
    }

    /**
     * The rows are 0 Home, 1 Scheduling, 2 Corrective, 3 Summary, 4 Fueling, 5 Log Out, each
     * opening what the home screen's matching button opens.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        switch (position) {
            case 0:
                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(home);
                finish();
                break;
            case 1:
                // The home screen opens the current schedule: from the past-due tab the row
                // selects it (its listener loads it), on it the row reloads from the server.
                if (lastPosition == 0) {
                    getSchedule(true);
                } else {
                    tabLayout.getTabAt(0).select();
                }
                break;
            case 2:
                if (AppPreferences.getInstance(SchedulingActivity.this).isCanDoCm()) {
                    MainActivity.callCmServer(this, 1);
                } else {
                    Toast.makeText(SchedulingActivity.this, "You don't have permisson for Corrective Maintenance", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                BottomSummaryFragment summarySheet = new BottomSummaryFragment();
                summarySheet.show(getSupportFragmentManager(), summarySheet.getTag());
                break;
            case 4:
                if (AppPreferences.getInstance(SchedulingActivity.this).isCanDoFuel()) {
                    BottomFuelFragment fuelSheet = new BottomFuelFragment();
                    fuelSheet.show(getSupportFragmentManager(), fuelSheet.getTag());
                } else {
                    Toast.makeText(SchedulingActivity.this, "You don't have permission for Fuelling.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                MainActivity.logOutUser(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (schedulingActivity == this)
            schedulingActivity = null;
    }
}
