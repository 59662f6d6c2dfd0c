/*
 * Hosts the screen for acting on one scheduled item (a Pm) and picks its first fragment from the
 * item's type and the extras it was started with. The item comes from DataModel and is replaced by
 * an entry from SchedulingActivity's schedule days when both day and item positions arrive. Two
 * static fields expose the title view and fragment manager to other classes while the activity
 * lives, and onDestroy clears them. When the item is finished, removeSelectedPm updates the shared
 * schedule, saves it offline and refreshes SchedulingActivity. Workflow data is written to files
 * on every pause.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.teldabex.stsmapp.fragments.FormFragment;
import com.teldabex.stsmapp.fragments.PmFuelInfoFragment;
import com.teldabex.stsmapp.fragments.StartCmFragment;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.tasks.SaveOfflineDataTask;

import java.util.List;

public class PmActionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Boolean isPastDue = false;
    private String componentTitle;
    private List<CustomRowItemBean> pmComponent;
    /**
     * A value of -1 here and in the next two fields means the position was not given in the
     * intent.
     */
    private Integer dayPosition = -1;
    private Integer dayInitPos = -1;
    private Integer pmPosition = -1;
    private Pm pm;
    private TextView title;

    /**
     * These are shared process-wide, so a second instance of this activity would overwrite them,
     * and they are null after onDestroy.
     */
    public static TextView staticTitle;
    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_action);

        setPm(DataModel.getInstance().getCurrentPm());

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Intent intent = getIntent();

        dayPosition = intent.getIntExtra("day_position", -1);
        dayInitPos = intent.getIntExtra("day_init_pos", -1);
        pmPosition = intent.getIntExtra("pm_position", -1);
        isPastDue = intent.getBooleanExtra("is_past_due", false);
        componentTitle = intent.getStringExtra("componentTitle");
        pmComponent = (List<CustomRowItemBean>) intent.getSerializableExtra("pmComponent");

        // Any failure here, such as a null SchedulingActivity or an index out of range, is only
        // logged, and pm keeps its earlier value.
        try {
            if (dayInitPos != -1 && pmPosition != -1) {
                pm = SchedulingActivity.schedulingActivity.getScheduleDays().get(dayInitPos).getValues().get(pmPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = (TextView) toolbar.findViewById(R.id.title);
        staticTitle = title;

        fragmentManager = getSupportFragmentManager();
        // With no item from either source, no fragment is added and the frame stays empty.
        if (pm != null) {
            // Type "PM" opens the fuel info fragment unless a component list was passed, in which
            // case the form opens directly; any other type opens the start fragment.
            if (pm.getType().equals("PM") && pmComponent == null) {
                PmFuelInfoFragment pmFuelInfoFragment = new PmFuelInfoFragment();
                pmFuelInfoFragment.setPm(pm);
                fragmentManager.beginTransaction().add(R.id.activity_pm_action_frame, pmFuelInfoFragment).commit();
            } else if (pm.getType().equals("PM") && pmComponent != null) {
                FormFragment formFragment = new FormFragment(componentTitle, pmComponent);
                fragmentManager.beginTransaction().add(R.id.activity_pm_action_frame, formFragment).commit();
            } else {
                StartCmFragment startCmFragment = new StartCmFragment();
                startCmFragment.setPm(pm);
                fragmentManager.beginTransaction().add(R.id.activity_pm_action_frame, startCmFragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        int count = fragmentManager.getBackStackEntryCount();

        // With an empty back stack, back leaves the activity.
        if (count == 0) {
            super.onBackPressed();
            finish();
        } else if (count == 2) {
            try {
                FormFragment formFragment = (FormFragment) fragmentManager.getFragments().get(0);
                if (FormFragment.current > 0) {
                    formFragment.backPressed();
                } else {
                    fragmentManager.popBackStack();
                }

            } catch (Exception e) {
                e.printStackTrace();
                fragmentManager.popBackStack();
            }
        } else {
            fragmentManager.popBackStack();
        }
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }

    public Integer getPmPosition() {
        return pmPosition;
    }

    public void setPmPosition(Integer pmPosition) {
        this.pmPosition = pmPosition;
    }

    public Integer getDayPosition() {
        return dayPosition;
    }

    public void setDayPosition(Integer dayPosition) {
        this.dayPosition = dayPosition;
    }

    public int getDayInitPos() {
        return dayInitPos;
    }

    public void setDayInitPos(int dayInitPos) {
        this.dayInitPos = dayInitPos;
    }

    public Boolean getPastDue() {
        return isPastDue;
    }

    public void setPastDue(Boolean pastDue) {
        isPastDue = pastDue;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("pm_position", pmPosition);
        outState.putInt("day_position", dayPosition);
        outState.putInt("day_init_pos", dayInitPos);
        outState.putBoolean("is_past_due", isPastDue);
    }

    /**
     * This runs after onCreate, so restored values do not change the item lookup or fragment
     * choice already made there.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            pmPosition = savedInstanceState.getInt("pm_position");
            dayPosition = savedInstanceState.getInt("day_position");
            dayInitPos = savedInstanceState.getInt("day_init_pos");
            isPastDue = savedInstanceState.getBoolean("is_past_due");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Moves the current item from not done to done in the shared schedule and persists the change.
     * A failure at any step shows a toast, but any changes made before it stay applied.
     */
    public void removeSelectedPm() {
        try {
            TeamScheduleBean teamScheduleBean = SchedulingActivity.schedulingActivity.getTeamScheduleBean();

            // intValue() is needed so that List.remove(int) removes by index; passing the Integer
            // would call remove(Object) and look for an equal element instead.
            teamScheduleBean.getChildren().get(dayInitPos).getValues().remove(pmPosition.intValue());
            teamScheduleBean.getChildren().get(dayInitPos).subNotDone(1);
            teamScheduleBean.getChildren().get(dayInitPos).addDone(1);
            teamScheduleBean.subNotDone(1);
            teamScheduleBean.addDone(1);

            // If the day's list is now empty, the whole day entry is dropped, so every later day's
            // index shifts down by one. For example, day 3 becomes day 2.
            if (teamScheduleBean.getChildren().get(dayInitPos).getValues().size() == 0) {
                teamScheduleBean.getChildren().remove(dayInitPos.intValue());
            }

            // Past-due and current schedules are kept in separate files, chosen by the flag from
            // the intent.
            String schedulesFileName = isPastDue ? "schedules_past_due_file.dat" : "schedules_file.dat";

            // The save runs as a task, so this method returns without waiting for the file write.
            new SaveOfflineDataTask(teamScheduleBean, schedulesFileName, getBaseContext()).execute();

            SchedulingActivity.schedulingActivity.setTeamScheduleBean(teamScheduleBean);
            SchedulingActivity.schedulingActivity.refreshView();
            SchedulingActivity.schedulingActivity.refreshAdapter(true);
            // SchedulingActivity.RESULT_OK is inherited from Activity, so the caller sees a normal
            // OK result.
            setResult(SchedulingActivity.RESULT_OK);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Can not update latest schedules", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause means workflow data is written even if the activity is later
        // killed without onDestroy.
        DataModel.getInstance().saveWorkflowDataToFiles(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics stops them holding this destroyed activity's views and fragment
        // manager.
        staticTitle = null;
        fragmentManager = null;
    }
}
