/*
 * Loads either the user's schedule or the past-due schedule on a background thread and delivers
 * the TeamScheduleBean to a listener on the main thread. Each comes from the server or from a
 * serialized file in app storage. The schedule is reused for one day from schedules_file.dat and
 * the past-due list for seven days from schedules_past_due_file.dat, each timed by its own
 * AppPreferences key. A server load sorts the day groups, fills each day's labels, writes the
 * file, and stores titles and rates in AppPreferences. The schedule path also saves the warehouse
 * list to warehouse_file.dat and to the DataModel singleton. The teamScheduleBean and message
 * fields carry the outcome to onPostExecute.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.ScheduleDayBean;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.responses.UserSchedulesResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GetUserScheduleTask extends AsyncTask<Void, Void, Boolean> {

    private OnTaskCompleted listener;
    /**
     * Starts as an empty bean, so the listener gets a non-null object even when loading fails; it
     * is replaced only on success.
     */
    private TeamScheduleBean teamScheduleBean = new TeamScheduleBean();
    /**
     * update forces a server load, and getPastDue chooses the past-due path over the schedule path
     * for the whole run.
     */
    private boolean update, getPastDue;
    private boolean isUpdatedFromServer = false;
    private Context context;
    private String message;
    /**
     * Taken at construction, then both compared with the cache age and saved as the new
     * last-update time.
     */
    private Calendar current;


    public GetUserScheduleTask(OnTaskCompleted listener, Context ctx, boolean getPastDue, boolean update) {
        this.listener = listener;
        this.context = ctx;
        this.update = update;
        this.getPastDue = getPastDue;
        current = Calendar.getInstance();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // getPastDue decides which preference key, file and server call the run uses; the two
        // paths share no cached data.
        return getPastDue ? processPastDue() : processSchedule();
    }

    private Boolean processSchedule() {
        if (!update) {
            Long last_update = AppPreferences.getInstance(context).getPmLastUpdate();
            // A stored time of 0 means the schedule has never been loaded from the server.
            if (last_update != 0) {
                Calendar rootCal = Calendar.getInstance();
                rootCal.setTimeInMillis(last_update);
                // One day of freshness: a last update at Monday 10:00 serves the file until
                // Tuesday 10:00, and any task created after that goes to the server.
                rootCal.add(Calendar.DAY_OF_WEEK, 1);
                if (current.after(rootCal)) {
                    return updateFromServerAndSave();
                } else {
                    return updateFromFile();
                }
            } else {
                return updateFromServerAndSave();
            }
        } else {
            return updateFromServerAndSave();
        }
    }

    private Boolean processPastDue() {
        if (!update) {
            Long last_update = AppPreferences.getInstance(context).getPastDueLastUpdate();
            // Same rule as processSchedule, under the past-due key.
            if (last_update != 0) {
                Calendar rootCal = Calendar.getInstance();
                rootCal.setTimeInMillis(last_update);
                // Past-due data is kept for seven days: a last update on the 1st at 10:00 is
                // reused until the 8th at 10:00.
                rootCal.add(Calendar.DAY_OF_WEEK, 7);
                if (current.after(rootCal)) {
                    return updatePastDueFromServerAndSave();
                } else {
                    return updatePastDueFromFile();
                }
            } else {
                return updatePastDueFromServerAndSave();
            }
        } else {
            return updatePastDueFromServerAndSave();
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onTaskCompleted(aBoolean, teamScheduleBean, message);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(boolean flag, TeamScheduleBean schedules, String msg);
    }

    private boolean updateFromServerAndSave() {
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            LocalDataSource dataSource = new LocalDataSource(context);
            dataSource.open();
            UserSchedulesResponse response;
            // The database is needed only for the user id, so it is closed right after the
            // request, even if the request throws.
            try {
                response = serverDataProvider.getUserSchedule(dataSource.getUserId());
            } finally {
                dataSource.close();
            }
            if (response != null) {
                // A message containing either phrase marks a rejected reply, and the description
                // is then returned as the message.
                if (!response.getResponseBean().getMessage().contains("invalid")
                        && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                    isUpdatedFromServer = true;
                    message = response.getResponseBean().getMessage();
                    TeamScheduleBean schedules = response.getScheduleList();
                    // Compares labels as strings, so the order is lexical: "10" sorts before "9".
                    Collections.sort(schedules.getChildren(), new Comparator<ScheduleDayBean>() {
                        @Override
                        public int compare(ScheduleDayBean o1, ScheduleDayBean o2) {
                            return o1.getLabel().compareTo(o2.getLabel());
                        }
                    });
                    Iterator<ScheduleDayBean> iterSchedule = schedules.getChildren().iterator();
                    Iterator<Pm> iterPms;
                    while (iterSchedule.hasNext()) {
                        ScheduleDayBean scheduleDayBean = iterSchedule.next();
                        iterPms = scheduleDayBean.getValues().iterator();
                        // Collects the distinct site names of the day's PMs. Duplicates collapse,
                        // so sites A, A, B give a set of two.
                        Set<String> uniqueSites = new HashSet<>();
                        while (iterPms.hasNext()) {
                            Pm currentPm = iterPms.next();
                            uniqueSites.add(currentPm.getSiteName());
                        }

                        // formDateLbls moves the calendar it is given to the day, so it gets its
                        // own: current stays the time stored as the last update.
                        scheduleDayBean.formDateLbls(Calendar.getInstance());
                        // HashSet.toString gives bracketed, comma-separated text such as "[A, B]",
                        // in no fixed order, which becomes the day's search label.
                        scheduleDayBean.setSitesSearchLbl(uniqueSites.toString());
                    }

                    File rootDir = new File(context.getFilesDir().getAbsolutePath());
                    if (!rootDir.exists()) {
                        rootDir.mkdir();
                    }

                    // Both files are written before the timestamp and titles reach AppPreferences.
                    // A failed write leaves the old last-update time in place, so the next run
                    // refetches.
                    ObjectOutput pmsFile = new ObjectOutputStream(new FileOutputStream(rootDir + File.separator + "schedules_file.dat"));
                    pmsFile.writeObject(schedules);
                    pmsFile.close();

                    // Uses the same file name that GetWarehousesTask writes, so either task
                    // refreshes the stored warehouse list.
                    ObjectOutput warehouseFile = new ObjectOutputStream(new FileOutputStream(rootDir + File.separator + "warehouse_file.dat"));
                    warehouseFile.writeObject(response.getWarehouseItemsList());
                    warehouseFile.close();
                    DataModel.getInstance().setWarehouseList(response.getWarehouseItemsList());

                    this.teamScheduleBean = schedules;

                    // Saving current, not a fresh time, marks the data as fetched at task
                    // creation, and processSchedule measures its one-day window from it.
                    AppPreferences.getInstance(context).setPmLastUpdate(current.getTimeInMillis());
                    // The schedule title key is also written by the past-due path, so it holds
                    // whichever list was loaded from the server last.
                    AppPreferences.getInstance(context).setScheduleTitle(response.getScheduleList().getValue());
                    AppPreferences.getInstance(context).setScheduleCompletionRate(schedules.getCompletionRate());
                    AppPreferences.getInstance(context).setSchedulePageTitle(response.getScheduleList().getLabel());
                    return true;
                } else {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
            } else {
                message = context.getString(R.string.internet_error);
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        }
    }

    private boolean updateFromFile() {
        File rootDir = new File(context.getFilesDir().getAbsolutePath());

        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(rootDir + File.separator + "schedules_file.dat");
            ObjectInputStream pmsFile = new ObjectInputStream(fileStream);
            // Replaces the empty default bean only when the file reads and casts without error.
            TeamScheduleBean schedules = (TeamScheduleBean) pmsFile.readObject();
            this.teamScheduleBean = schedules;
            pmsFile.close();
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            SaveOfflineDataTask.closeQuietly(fileStream);
        }

        // Reached only on a read failure, and the listener then gets the empty default bean.
        message = context.getString(R.string.load_error);
        return false;
    }

    private boolean updatePastDueFromServerAndSave() {
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            LocalDataSource dataSource = new LocalDataSource(context);
            dataSource.open();
            UserSchedulesResponse response;
            try {
                response = serverDataProvider.getPastDueUserSchedule(dataSource.getUserId());
            } finally {
                dataSource.close();
            }
            if (response != null) {
                if (!response.getResponseBean().getMessage().contains("invalid")
                        && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                    message = response.getResponseBean().getMessage();
                    TeamScheduleBean schedules = response.getScheduleList();
                    isUpdatedFromServer = true;
                    Collections.sort(schedules.getChildren(), new Comparator<ScheduleDayBean>() {
                        @Override
                        public int compare(ScheduleDayBean o1, ScheduleDayBean o2) {
                            // Labels must be numeric strings. They are parsed as Long and sorted
                            // largest first, so "20" and "3" give 20, then 3.
                            return Long.valueOf(o2.getLabel()).compareTo(Long.valueOf(o1.getLabel()));
                        }
                    });
                    Iterator<ScheduleDayBean> iterSchedule = schedules.getChildren().iterator();
                    while (iterSchedule.hasNext()) {
                        ScheduleDayBean scheduleDayBean = iterSchedule.next();
                        // Days without a PM list keep whatever unsynced count they already had.
                        if (scheduleDayBean.getValues() != null) {
                            scheduleDayBean.setNumOfUnsyncPms(scheduleDayBean.getValues().size());
                        }
                        scheduleDayBean.formDateLbls(Calendar.getInstance());
                    }

                    File rootDir = new File(context.getFilesDir().getAbsolutePath());
                    if (!rootDir.exists()) {
                        rootDir.mkdir();
                    }

                    // Written before the past-due timestamp, so a failed write leaves the
                    // seven-day window measured from the previous load.
                    ObjectOutput pmsFile = new ObjectOutputStream(new FileOutputStream(rootDir + File.separator + "schedules_past_due_file.dat"));
                    pmsFile.writeObject(schedules);
                    pmsFile.close();

                    this.teamScheduleBean = schedules;

                    // Saved under its own key, so refreshing one list never resets the other
                    // list's window.
                    AppPreferences.getInstance(context).setPastDueLastUpdate(current.getTimeInMillis());
                    AppPreferences.getInstance(context).setScheduleTitle(response.getScheduleList().getValue());
                    // Stores the getNotDone text in the past-due rate key, where the schedule path
                    // stores getCompletionRate.
                    AppPreferences.getInstance(context).setPastDueCompletionRate(schedules.getNotDone().toString());
                    AppPreferences.getInstance(context).setPastDuePageTitle(response.getScheduleList().getLabel());
                    return true;
                } else {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
            } else {
                message = context.getString(R.string.internet_error);
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        }
    }

    private boolean updatePastDueFromFile() {
        File rootDir = new File(context.getFilesDir().getAbsolutePath());

        FileInputStream fileStream = null;
        try {
            // Reads the file written by updatePastDueFromServerAndSave; failures end at the
            // load_error message below.
            fileStream = new FileInputStream(rootDir + File.separator + "schedules_past_due_file.dat");
            ObjectInputStream pmsFile = new ObjectInputStream(fileStream);
            TeamScheduleBean schedules = (TeamScheduleBean) pmsFile.readObject();
            this.teamScheduleBean = schedules;
            pmsFile.close();
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            SaveOfflineDataTask.closeQuietly(fileStream);
        }

        message = context.getString(R.string.load_error);
        return false;
    }
}
