/*
 * Lists submitted maintenance jobs that have not yet reached the server and lets the user sync any
 * one of them from a two-column grid. Tapping an item asks for confirmation and then runs
 * SaveRoutineTask for type "PM" (only on a 3g, 4g or WIFI connection) or SaveCMTask for any other
 * type. On success the callback removes the job from DataModel's submitted maps and from the grid,
 * hands PM photos to UploadService when abstract PM is off, and moves the job to the synced list.
 * removeSelectedPm then records the job as done in the matching team schedule, either on the open
 * SchedulingActivity or in its stored file. updateScheduleStats writes the schedule back and
 * shifts the stored positions of the remaining submitted jobs.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.SchedulingActivity;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.SummaryActivity;
import com.teldabex.stsmapp.adapters.PmListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.PmListPosition;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.tasks.SaveCMTask;
import com.teldabex.stsmapp.tasks.SaveOfflineDataTask;
import com.teldabex.stsmapp.tasks.SaveRoutineTask;
import com.teldabex.stsmapp.utilities.CommUtils;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by a SummaryActivity, because onAttach casts the context to it and sync callbacks
 * pass each synced job to that activity.
 */
public class NotSyncedFragment extends Fragment {

    /**
     * Copy of DataModel's submitted jobs taken in onCreateView and handed to the adapter, so a
     * grid index from a click indexes this list.
     */
    private List<Pm> notSynced = new ArrayList<>();
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Where each submitted job sits in its schedule, keyed by Pm.getMapKey(); it holds whatever
     * map DataModel returns, not a copy made here.
     */
    private Map<String, PmListPosition> submittedPos = new HashMap<>();

    private PmListAdapter notSyncedAdapter;
    private RecyclerView notSyncedRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SummaryActivity summaryActivity;

    public NotSyncedFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a SummaryActivity.
        summaryActivity = (SummaryActivity) context;
    }

    public static NotSyncedFragment newInstance() {
        NotSyncedFragment fragment = new NotSyncedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_not_synced, container, false);

        // Each null check leaves the empty default in place, so the grid still builds when nothing
        // has been submitted.
        if (DataModel.getInstance().getSubmittedPms() != null)
            notSynced = new ArrayList<>(DataModel.getInstance().getSubmittedPms().values());

        if (DataModel.getInstance().getSubmittedPmPositions() != null)
            submittedPos = DataModel.getInstance().getSubmittedPmPositions();

        notSyncedRecyclerView = (RecyclerView) rootView.findViewById(R.id.not_synced_recycler_view);
        notSyncedRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        notSyncedRecyclerView.setLayoutManager(mLayoutManager);

        notSyncedAdapter = new PmListAdapter(notSynced);
        notSyncedRecyclerView.setAdapter(notSyncedAdapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached here rather than in onCreateView, but it relies on
        // notSyncedAdapter, which onCreateView creates earlier in the lifecycle.
        notSyncedAdapter.setOnItemClickListener(new PmListAdapter.MyClickListener() {
            @Override
            public void onItemClick(final int pos) {

                final Pm pm = notSynced.get(pos);
                // Can be null if DataModel holds no position for this key; removeSelectedPm would
                // then throw and land in its catch.
                final PmListPosition pmPos = submittedPos.get(pm.getMapKey());

                Dialog.showTwoButtonDialog(R.string.note, R.string.submitted_desc, R.string.yes, R.string.no
                        , getActivity(), new Dialog.onTwoButtonsDialogClickListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                // Only type "PM" is gated on network quality; every other type
                                // goes straight to processCm with no connectivity check.
                                if (pm.getType().equals("PM")) {
                                    if (CommUtils.isNetworkConnected(getActivity())){
                                        // Any other reported network type, even while connected,
                                        // gets the weak-network dialog instead of a sync.
                                        if (CommUtils.getNetworkType(getActivity()).equals("3g") || CommUtils.getNetworkType(getActivity()).equals("4g") || CommUtils.getNetworkType(getActivity()).equals("WIFI")) {
                                            processPm(pm, pmPos, pos);
                                        }else {
                                            Dialog.showOneButtonDialog(R.string.sorry, R.string.week_network, R.string.ok
                                                    , getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                                        @Override
                                                        public void onButtonClicked() {}});
                                        }
                                    }else{
                                        Dialog.showOneButtonDialog(R.string.sorry, R.string.internet_error, R.string.ok
                                                , getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                                    @Override
                                                    public void onButtonClicked() {}});
                                    }
                                } else {
                                    processCm(pm, pmPos, pos);
                                }
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                            }
                        });
            }
        });
    }

    /**
     * Wraps the job and the stored user id in a PMEmployeeRoutineBean, shows a progress dialog and
     * runs SaveRoutineTask; the result arrives in the callback, where a positive id counts as a
     * successful save.
     */
    private void processPm(final Pm pm, final PmListPosition pmPos, final int pos) {
        PMEmployeeRoutineBean pmEmployeeRoutineBean = new PMEmployeeRoutineBean();
        pmEmployeeRoutineBean.setPmRoutineBean(pm);
        pmEmployeeRoutineBean.setEmployeeId(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());

        progressDialog.show("Syncing...", getActivity());

        SaveRoutineTask.OnTaskCompleted onTaskCompleted = new SaveRoutineTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Integer id, String errorDesc) {
                // The dialog is dismissed before the isAdded check so it closes even if the
                // fragment has left its activity, while the UI and context work below runs only
                // while attached.
                progressDialog.dismiss();
                if (NotSyncedFragment.this.isAdded()) {
                    if (id != null && id > 0) {
                        // The job's position entry is removed before removeSelectedPm runs, so the
                        // position-shifting loop in updateScheduleStats sees only the other jobs.
                        DataModel.getInstance().getSubmittedPms().remove(pm.getMapKey());
                        DataModel.getInstance().getSubmittedPmPositions().remove(pm.getMapKey());
                        notSyncedAdapter.removeItem(pos);

                        // With abstract PM off, the job's photos are saved to the not-synced store
                        // first and then handed to UploadService, so NotSyncedImagesFragment can
                        // retry them if the upload does not finish.
                        if (!AppPreferences.getInstance(getContext()).isAbstractPMEnabled()) {
                            if (DataModel.getInstance().getPmNotSyncedImages() == null)
                                DataModel.getInstance().setPmNotSyncedImages(new HashMap<String, Map<Integer, List<PmImage>>>());
                            // The not-synced store is keyed by the id as a string, while
                            // getImages() is keyed by the id itself; NotSyncedImagesFragment
                            // parses this string back into an id.
                            DataModel.getInstance().getPmNotSyncedImages().put(pm.getId() + "", DataModel.getInstance().getImages().get(pm.getId()));
                            DataModel.getInstance().savePmNotSycnedImagesToFile(getActivity().getApplicationContext());
                            Map<Integer, List<PmImage>> images = DataModel.getInstance().getImages().get(pm.getId());
                            Intent sendImages = new Intent(getActivity().getApplicationContext(), UploadService.class);
                            sendImages.putExtra("idBaseEntity", pm.getId());
                            List<PmImage> pmImages = new ArrayList<>();
                            // Flattens the per-key photo lists into one list for the intent, e.g.
                            // keys with 2 and 3 photos give 5 entries; images must be non-null
                            // here or this loop throws.
                            for (Integer i : images.keySet()) {
                                for (PmImage pmImage : images.get(i))
                                    pmImages.add(pmImage);
                            }
                            sendImages.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) pmImages);
                            getActivity().startService(sendImages);
                            // Drops the in-memory photos only after they are copied to the
                            // not-synced store and queued for upload.
                            DataModel.getInstance().getImages().remove(pm.getId());
                        }
                        // The synced list is appended only when the preference says it is already
                        // loaded, so an unloaded list is not filled with a lone entry.
                        if (AppPreferences.getInstance(getActivity().getApplicationContext()).getSyncedIsLoaded()) {
                            if (DataModel.getInstance().getSyncedPms() == null)
                                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
                            DataModel.getInstance().getSyncedPms().add(pm);
                            summaryActivity.addPmToSyncedFragment(pm);
                        }
                        removeSelectedPm(pm, pmPos);
                        // Clears the shared location fields after a successful PM sync.
                        LocationStaticClass.setLat("");
                        LocationStaticClass.setLng("");
                        LocationStaticClass.setSiteId("");
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), errorDesc, Toast.LENGTH_SHORT).show();
                    }
                    // Saved after both success and failure, so the removals above reach the files
                    // even when the toast path is taken.
                    DataModel.getInstance().savePmDataToFiles(getActivity().getApplicationContext());
                }
            }
        };

        SaveRoutineTask saveRoutineTask = new SaveRoutineTask(onTaskCompleted, getActivity().getApplicationContext(), pmEmployeeRoutineBean);
        saveRoutineTask.execute();
    }

    /**
     * Same flow as processPm but through SaveCMTask, with no photo handoff and no clearing of the
     * location fields.
     */
    private void processCm(final Pm pm, final PmListPosition pmPos, final int pos) {
        PMEmployeeRoutineBean pmEmployeeRoutineBean = new PMEmployeeRoutineBean();
        pmEmployeeRoutineBean.setPmRoutineBean(pm);
        pmEmployeeRoutineBean.setEmployeeId(AppPreferences.getInstance(getActivity().getApplicationContext()).getUserId());

        progressDialog.show("Syncing...", getActivity());

        SaveCMTask.OnTaskCompleted onTaskCompleted = new SaveCMTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Integer id, String errorDesc) {
                progressDialog.dismiss();
                if (NotSyncedFragment.this.isAdded()) {
                    if (id != null && id > 0) {
                        DataModel.getInstance().getSubmittedPms().remove(pm.getMapKey());
                        DataModel.getInstance().getSubmittedPmPositions().remove(pm.getMapKey());
                        notSyncedAdapter.removeItem(pos);
                        if (AppPreferences.getInstance(getActivity().getApplicationContext()).getSyncedIsLoaded()) {
                            if (DataModel.getInstance().getSyncedPms() == null)
                                DataModel.getInstance().setSyncedPms(new ArrayList<Pm>());
                            DataModel.getInstance().getSyncedPms().add(pm);
                            summaryActivity.addPmToSyncedFragment(pm);
                        }
                        removeSelectedPm(pm, pmPos);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), errorDesc, Toast.LENGTH_SHORT).show();
                    }
                    DataModel.getInstance().savePmDataToFiles(getActivity().getApplicationContext());
                }
            }
        };

        SaveCMTask saveCMTask = new SaveCMTask(onTaskCompleted, getActivity().getApplicationContext(), pmEmployeeRoutineBean);
        saveCMTask.execute();
    }


    /**
     * Takes the open SchedulingActivity's bean when that screen currently shows the same list
     * (past-due or current) as the job; otherwise it loads the matching stored schedule. Any
     * failure along the way, such as a missing file or a null position, ends in the toast and
     * leaves stats unchanged.
     */
    public void removeSelectedPm(Pm selectedPm, PmListPosition position) {
        try {
            // && binds tighter than ||, so this reads (past due and last position 1) or (not past
            // due and last position 0), with the schedule open.
            if (SchedulingActivity.schedulingActivity != null && (position.isPastDue() && SchedulingActivity.schedulingActivity.getLastPosition() == 1 || !position.isPastDue() && SchedulingActivity.schedulingActivity.getLastPosition() == 0)) {
                // The live bean is changed in place by updateScheduleStats, then set back and both
                // refresh calls redraw the screen.
                TeamScheduleBean teamScheduleBean = SchedulingActivity.schedulingActivity.getTeamScheduleBean();
                updateScheduleStats(selectedPm, position, teamScheduleBean);
                SchedulingActivity.schedulingActivity.setTeamScheduleBean(teamScheduleBean);
                SchedulingActivity.schedulingActivity.refreshView();
                SchedulingActivity.schedulingActivity.refreshAdapter(true);
            } else {
                // The schedule is not on screen, so update the stored copy it belongs to
                String fileName = position.isPastDue() ? "schedules_past_due_file.dat" : "schedules_file.dat";
                File f = new File(getContext().getFilesDir().getAbsolutePath());
                ObjectInputStream ois = new ObjectInputStream(
                        new FileInputStream(f + File.separator
                                + fileName));
                TeamScheduleBean teamScheduleBean;
                try {
                    // Stats are updated only after the stream is closed; the updated bean is
                    // written back by updateScheduleStats, not here.
                    teamScheduleBean = (TeamScheduleBean) ois.readObject();
                } finally {
                    ois.close();
                }
                updateScheduleStats(selectedPm, position, teamScheduleBean);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "Can not update latest schedules", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves one job from not-done to done in both the day entry and the bean totals, removes the
     * day once it has no values left, renumbers the other submitted positions and saves the bean
     * asynchronously to the file matching its past-due flag.
     */
    private void updateScheduleStats(Pm selectedPm, PmListPosition position, TeamScheduleBean teamScheduleBean) {
        // Removes the job's entry for pmPos from that day's values before the counters change, so
        // the empty-day check below sees the reduced list.
        teamScheduleBean.getChildren().get(position.getDayPos()).getValues().remove(position.getPmPos());
        teamScheduleBean.getChildren().get(position.getDayPos()).subNotDone(1);
        teamScheduleBean.getChildren().get(position.getDayPos()).addDone(1);

        teamScheduleBean.subNotDone(1);
        teamScheduleBean.addDone(1);

        // A day whose values are null is never removed.
        boolean dayRemoved = teamScheduleBean.getChildren().get(position.getDayPos()).getValues() != null
                && teamScheduleBean.getChildren().get(position.getDayPos()).getValues().size() == 0;
        if (dayRemoved)
            teamScheduleBean.getChildren().remove(position.getDayPos());
        // The stored positions of the other jobs of this schedule shift with it.
        for (PmListPosition other : DataModel.getInstance().getSubmittedPmPositions().values()) {
            if (other.isPastDue() == position.isPastDue()) {
                // Example: removing day 2, pmPos 1 turns a job at day 2, pmPos 3 into pmPos 2; if
                // day 2 became empty, a job at day 4 becomes day 3. Jobs from the other list
                // (past-due versus current) are left alone.
                if (other.getDayPos() == position.getDayPos() && other.getPmPos() > position.getPmPos())
                    other.setPmPos(other.getPmPos() - 1);
                else if (dayRemoved && other.getDayPos() > position.getDayPos())
                    other.setDayPos(other.getDayPos() - 1);
            }
        }
        String fileName = position.isPastDue() ? "schedules_past_due_file.dat" : "schedules_file.dat";
        // Runs as a task, so the write can finish after this method returns.
        new SaveOfflineDataTask(teamScheduleBean, fileName, getContext()).execute();
    }
}
