/*
 * Shows one day's scheduled jobs in a two-column grid, taking the list from SchedulingActivity's
 * static instance at index dayInitPosition. Tapping a job with no entry in DataModel's submitted
 * map opens PmActionActivity for it. Tapping a job that has an entry offers to resend the stored
 * copy: jobs of type "PM" go by a Volley POST, and all other types go through SaveCMTask. On
 * success the job leaves the submitted maps, is removed from the shared TeamScheduleBean with its
 * done and not-done counters moved, the schedule is saved offline and the scheduling screen is
 * refreshed. The screen closes after every completed send, whatever its outcome, and also closes
 * when PmActionActivity returns RESULT_OK.
 */
package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.adapters.PmListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.responses.SaveRoutineResponse;
import com.teldabex.stsmapp.tasks.SaveCMTask;
import com.teldabex.stsmapp.tasks.SaveOfflineDataTask;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PmListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private RecyclerView mRecyclerView;
    private PmListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Pm> pms = new ArrayList<>();
    /**
     * Day position passed on to PmActionActivity. It is -1 when the intent does not carry it.
     */
    private Integer dayPosition = -1;
    /**
     * Index into SchedulingActivity's day list and into the TeamScheduleBean children. A value of
     * -1 means no job list is loaded.
     */
    private Integer dayInitPosition = -1;
    /**
     * Chooses which offline file removeSelectedPm writes the updated schedule to.
     */
    private Boolean isPastDue = false;
    /**
     * Jobs already submitted, taken from DataModel and keyed by Pm.getMapKey(). If a tapped job
     * has an entry here, it is offered for resending instead of being opened.
     */
    private Map<String, Pm> submitted = new HashMap<>();
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Reused on each doFurtherWork call. It is cleared before filling, so only the current job's
     * images go to the upload service.
     */
    private ArrayList<PmImage> imagesList = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the three navigation values are kept. The pms list is not saved; onCreate reloads
        // it from SchedulingActivity.
        super.onSaveInstanceState(outState);
        outState.putInt("day_position", dayPosition);
        outState.putInt("day_init_pos", dayInitPosition);
        outState.putBoolean("is_past_due", isPastDue);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so restored values replace the intent values for later taps. The
        // pms list, however, was already loaded in onCreate using the intent's dayInitPosition.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            dayPosition = savedInstanceState.getInt("day_position");
            dayInitPosition = savedInstanceState.getInt("day_init_pos");
            isPastDue = savedInstanceState.getBoolean("is_past_due");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_list);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        title = (TextView) toolbar.findViewById(R.id.title);

        Intent intent = getIntent();
        // A missing extra gives -1, and with -1 the job list below is never loaded.
        dayPosition = intent.getIntExtra("day_position", -1);
        dayInitPosition = intent.getIntExtra("day_init_pos", -1);
        isPastDue = intent.getBooleanExtra("is_past_due", false);
        TextView completionRateText = (TextView)findViewById(R.id.activity_pm_list_completion_rate_val);
        completionRateText.setText(intent.getStringExtra("day_completion_rate"));

        // Any failure, such as a missing static SchedulingActivity or an out-of-range index, is
        // printed, and pms stays the empty list it started as. If getValues() returns null, the
        // size check below is skipped.
        try {
            if(dayInitPosition != -1)
                pms = SchedulingActivity.schedulingActivity.getScheduleDays().get(dayInitPosition).getValues();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The day title is set only when the day has jobs. Otherwise the toolbar keeps the
        // layout's own text.
        if(pms != null && pms.size() != 0) {
            String toolbarName = intent.getStringExtra("day_name").toUpperCase() + " JOBS";
            title.setText(toolbarName);
        }

        try {
            // The result can be null. processPm and processCm replace a null map with an empty one
            // before using it.
            submitted = DataModel.getInstance().getSubmittedPms();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.visit_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the jobs fill the grid two per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets this same pms list, and click positions from the adapter are used as
        // indexes into pms.
        mAdapter = new PmListAdapter(pms);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A job submitted from here since onCreate is in DataModel's map, which may be new.
        submitted = DataModel.getInstance().getSubmittedPms();

        // Chooses the send path by the job type. Any type other than exactly "PM" goes through
        // processCm.
        mAdapter.setOnItemClickListener(new PmListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position) {

                Pm item = pms.get(position);

                if(item.getType().equals("PM")) {
                    processPm(item, position);
                }
                else {
                    processCm(item, position);
                }
            }
        });

    }

    public void removeSelectedPm(Integer position) {
        // Moves one job from not-done to done, both in its day bucket and in the team totals. Then
        // it saves and pushes the bean back to SchedulingActivity. Any exception shows a toast,
        // and steps that already ran before the failure stay applied.
        try {
            TeamScheduleBean teamBean = SchedulingActivity.schedulingActivity.getTeamScheduleBean();
            // The cast makes Java call List.remove(int index) rather than remove(Object), which
            // would look for an equal Integer element. The cast on dayInitPosition below works the same way.
            teamBean.getChildren().get(dayInitPosition).getValues().remove((int)position);
            teamBean.getChildren().get(dayInitPosition).subNotDone(1);
            teamBean.getChildren().get(dayInitPosition).addDone(1);
            teamBean.subNotDone(1);
            teamBean.addDone(1);

            // Example: a day with one job has 0 jobs after the removal, so that day is dropped and
            // every later day's index shifts down by one.
            if(teamBean.getChildren().get(dayInitPosition).getValues().size() == 0) {
                teamBean.getChildren().remove((int)dayInitPosition);
            }

            // Past-due schedules are kept in their own file, so the update goes to whichever file
            // this list came from.
            String fileName = "schedules_file.dat";
            if(isPastDue)
                fileName = "schedules_past_due_file.dat";

            // The save runs as a background task, so the refresh below does not wait for it.
            new SaveOfflineDataTask(teamBean, fileName, getBaseContext()).execute();
            SchedulingActivity.schedulingActivity.setTeamScheduleBean(teamBean);
            SchedulingActivity.schedulingActivity.refreshView();
            SchedulingActivity.schedulingActivity.refreshAdapter(true);
            // Tells the starting screen that the schedule changed.
            setResult(SchedulingActivity.RESULT_OK);
        }
        catch (Exception e) {
            Toast.makeText(getBaseContext(), "Can not update latest schedules", Toast.LENGTH_LONG).show();
        }
    }

    private void processPm(Pm pm, int position) {
        // Covers the case where DataModel returned no map, so the lookups below do not fail.
        if(submitted == null)
            submitted = new HashMap<>();

        // A job that was never submitted opens the action screen for editing.
        if(submitted.get(pm.getMapKey()) == null) {
            startPmActionActivity(position);
        }
        else if(submitted.get(pm.getMapKey()) != null) {
            // The stored submitted copy is what gets sent, not the grid item that was tapped.
            final Pm finalPm = submitted.get(pm.getMapKey());
            Dialog.showTwoButtonDialog( R.string.note,
                    R.string.submitted_desc, R.string.yes,
                    R.string.no, PmListActivity.this,
                    new Dialog.onTwoButtonsDialogClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                                // Needs a connection whose type is exactly "3g", "4g" or "WIFI".
                                // Any other type gets the weak-network dialog, and nothing is
                                // sent.
                                if(CommUtils.isNetworkConnected(PmListActivity.this)) {
                                    if(CommUtils.getNetworkType(PmListActivity.this).equals("3g") ||
                                            CommUtils.getNetworkType(PmListActivity.this).equals("4g") ||
                                            CommUtils.getNetworkType(PmListActivity.this).equals("WIFI")){

                                        // The request pairs the job with the logged-in user's id
                                        // from AppPreferences.
                                        PMEmployeeRoutineBean request = new PMEmployeeRoutineBean();
                                        request.setPmRoutineBean(finalPm);
                                        request.setEmployeeId(AppPreferences.getInstance(getApplicationContext()).getUserId());

                                        // POST to SAVE_ROUTINE with a loader shown. Exactly one of
                                        // the two callbacks below ends the request.
                                        Rest.request(PmListActivity.this)
                                                .uri(URL.SAVE_ROUTINE)
                                                .callServer(true)
                                                .params(request)
                                                .showLoader("Sending Data to Server...!")
                                                .response(SaveRoutineResponse.class, new Response.Listener<SaveRoutineResponse>() {
                                                    @Override
                                                    public void onResponse(SaveRoutineResponse response) {
                                                        // Success: doFurtherWork clears the job from the
                                                        // submitted maps, uploads its images and updates the
                                                        // schedule. Shared state is then saved and the
                                                        // current job and location are reset before the
                                                        // screen closes.
                                                        Utilities.Toast(PmListActivity.this, "Successfull");
                                                        doFurtherWork(finalPm, position);
                                                        DataModel.getInstance().savePmDataToFiles(getApplicationContext());
                                                        DataModel.getInstance().setCurrentPm(null);
                                                        LocationStaticClass.setLat("");
                                                        LocationStaticClass.setLng("");
                                                        LocationStaticClass.setSiteId("");
                                                        finish();
                                                    }
                                                })
                                                .error(new Rest.GenericRespone() {
                                                    @Override
                                                    public void onError(ResponseBean error) {
                                                        // Failure: the same save and reset run, but
                                                        // doFurtherWork does not, so the job stays in the
                                                        // submitted map and is offered for resending on its
                                                        // next tap.
                                                        Utilities.Toast(PmListActivity.this, error.getMessage());
                                                        DataModel.getInstance().savePmDataToFiles(getApplicationContext());
                                                        DataModel.getInstance().setCurrentPm(null);
                                                        LocationStaticClass.setLat("");
                                                        LocationStaticClass.setLng("");
                                                        LocationStaticClass.setSiteId("");
                                                        finish();
                                                    }
                                                })
                                                .post();

                                    } else {
                                        // The dialog only informs. Its button does nothing
                                        // further.
                                        Dialog.showOneButtonDialog(R.string.sorry, R.string.week_network,
                                                R.string.ok, PmListActivity.this, new Dialog.onOneButtonDialogClickListener() {
                                                    @Override
                                                    public void onButtonClicked() {
                                                    }
                                                });
                                    }
                                }
                                else
                                {
                                    Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error,
                                            R.string.ok, PmListActivity.this, new Dialog.onOneButtonDialogClickListener() {
                                                @Override
                                                public void onButtonClicked() {
                                                }
                                            });
                                }
                        }

                        @Override
                        public void onNegativeButtonClicked() {

                        }
                    });
        }
    }

    private void doFurtherWork(Pm pm, int position) {
        // Drops both submitted entries first, so a later tap on this job opens the action screen
        // instead of offering a resend.
        DataModel.getInstance().getSubmittedPms().remove(pm.getMapKey());
        DataModel.getInstance().getSubmittedPmPositions().remove(pm.getMapKey());

        // The not-synced image map is created on first use.
        if(DataModel.getInstance().getPmNotSyncedImages() == null)
            DataModel.getInstance().setPmNotSyncedImages(new HashMap<String, Map<Integer, List<PmImage>>>());

        // Stores the job's current images under its id as a string, then writes that map to file.
        // The entry is stored even when the job has no images.
        DataModel.getInstance().getPmNotSyncedImages().put(pm.getId()+"",
                DataModel.getInstance().getImages().get(pm.getId()));
        DataModel.getInstance().savePmNotSycnedImagesToFile(getApplicationContext());

        // Flattens every image list in the job's map into one list. Example: {0:[a,b], 1:[c]}
        // gives [a, b, c].
        Map<Integer, List<PmImage>> imageMap = DataModel.getInstance().getImages().get(pm.getId());
        imagesList.clear();
        if(imageMap != null) {
            for(Integer k : imageMap.keySet()) {
                for(PmImage img : imageMap.get(k)) {
                    imagesList.add(img);
                }
            }

            //Service
            Intent intent = new Intent(getApplicationContext(), UploadService.class);
            intent.putExtra("idBaseEntity", pm.getId());
            intent.putParcelableArrayListExtra("images", imagesList);

            startService(intent);

            // After the hand-off the images leave the in-memory map. The not-synced copy saved
            // above remains.
            DataModel.getInstance().getImages().remove(pm.getId());
        }

        // Position is the tapped grid index, used as the index into the day's values in
        // TeamScheduleBean.
        removeSelectedPm(position);

        // The job is added to the synced list only when the synced data has been loaded.
        if (AppPreferences.getInstance(getApplicationContext()).getSyncedIsLoaded()) {
            if(DataModel.getInstance().getSyncedPms() == null)
                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
            DataModel.getInstance().getSyncedPms().add(pm);
        }
    }

    private void processCm(Pm pm, int position) {
        // Same rule as processPm: no entry opens the action screen, and an entry offers a resend,
        // here without any network check.
        if(submitted == null)
            submitted = new HashMap<>();

        if(submitted.get(pm.getMapKey()) == null) {
            startPmActionActivity(position);
        }
        else if(submitted.get(pm.getMapKey()) != null) {
            final Pm finalPm = submitted.get(pm.getMapKey());
            Dialog.showTwoButtonDialog( R.string.note,
                    R.string.submitted_desc, R.string.yes,
                    R.string.no, PmListActivity.this,
                    new Dialog.onTwoButtonsDialogClickListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            final PMEmployeeRoutineBean request = new PMEmployeeRoutineBean();
                            request.setPmRoutineBean(finalPm);
                            request.setEmployeeId(AppPreferences.getInstance(getApplicationContext()).getUserId());

                            // The progress dialog stays up until SaveCMTask reports back, and is
                            // dismissed first in the callback.
                            progressDialog.show("Syncing...", PmListActivity.this);
                            SaveCMTask.OnTaskCompleted onTaskCompleted = new SaveCMTask.OnTaskCompleted() {
                                @Override
                                public void onTaskCompleted(Integer responseCode, String msg) {
                                    progressDialog.dismiss();
                                    // Counts as success only when the code is non-null and above
                                    // 0. With 0, a negative value or null, the message is shown
                                    // and the job stays submitted. Unlike the PM path, no images
                                    // are uploaded and the location values are left unchanged.
                                    if(responseCode!=null && responseCode>0) {
                                        DataModel.getInstance().getSubmittedPms().remove(finalPm.getMapKey());
                                        DataModel.getInstance().getSubmittedPmPositions().remove(finalPm.getMapKey());

                                        removeSelectedPm(position);
                                        if (AppPreferences.getInstance(getApplicationContext()).getSyncedIsLoaded()) {
                                            if(DataModel.getInstance().getSyncedPms() == null)
                                                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
                                            DataModel.getInstance().getSyncedPms().add(finalPm);
                                        }

                                        Toast.makeText(getApplicationContext(), "Job submission was Successful", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after success and after failure alike, so the screen
                                    // always closes once the task reports.
                                    DataModel.getInstance().savePmDataToFiles(getApplicationContext());
                                    DataModel.getInstance().setCurrentPm(null);
                                    finish();
                                }
                            };
                            SaveCMTask saveAsyncTask = new SaveCMTask(onTaskCompleted, getApplicationContext(), request);
                            saveAsyncTask.execute();
                        }

                        @Override
                        public void onNegativeButtonClicked() {

                        }
                    });
        }
    }

    private void startPmActionActivity(int position) {
        // Passes both day indexes, the tapped position and the past-due flag, so PmActionActivity
        // can find the same job in the shared schedule.
        Intent intent = new Intent(getApplicationContext(), PmActionActivity.class);
        intent.putExtra("day_position", dayPosition);
        intent.putExtra("day_init_pos", dayInitPosition);
        intent.putExtra("pm_position", position);
        intent.putExtra("is_past_due", isPastDue);
        startActivityForResult(intent, SchedulingActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from PmActionActivity is passed up as RESULT_OK and this list closes. Any
        // other result keeps the list open.
        if(requestCode == SchedulingActivity.REQUEST_CODE) {
            if(resultCode == SchedulingActivity.RESULT_OK) {
                setResult(SchedulingActivity.RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
