/*
 * Background task that obtains a team schedule either by processing and saving a server response
 * or by loading the last saved copy from app storage, then hands the outcome to a listener on the
 * main thread. doInBackground picks the path from the update flag. updateFromServerAndSave sorts
 * the days, builds each day's site search label, serializes the schedule and warehouse list to
 * files and stores title, completion rate and update time in AppPreferences, while updateFromFile
 * deserializes the schedule file. Both paths leave their result in teamScheduleBean and message,
 * which onPostExecute passes to OnTaskCompleted together with the success flag.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ScheduledListTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private boolean update;
    private String message;
    private boolean getPastDue;
    private TeamScheduleBean teamScheduleBean;
    /**
     * Captured when the task is built, so the saved last-update time is construction time, not the
     * moment doInBackground runs.
     */
    private Calendar current;
    private boolean isUpdatedFromServer;
    /**
     * Optional; when null the task still loads or saves but reports nothing.
     */
    private OnTaskCompleted listener;
    UserSchedulesResponse response;


    public ScheduledListTask(OnTaskCompleted listener, Context context, boolean getpast, boolean update, UserSchedulesResponse response) {
        // The empty default is what the listener receives if loading fails before anything was
        // ever loaded.
        this.teamScheduleBean = new TeamScheduleBean();
        this.listener = listener;
        this.isUpdatedFromServer = false;
        this.context = context;
        this.update = update;
        this.getPastDue = getpast;
        this.current = Calendar.getInstance();
        this.response = response;
    }


    /**
     * Runs on the worker thread when started through execute. Returns false only when a file open
     * or write throws an IOException, setting message to the save error text; a null response
     * returns true with nothing saved.
     */
    public Boolean updateFromServerAndSave() {


        try {

            if (response != null) {
                isUpdatedFromServer = true;
                // On success the listener gets the server's own message.
                message = response.getResponseBean().getMessage();

                TeamScheduleBean teamScheduleBean = response.getScheduleList();


                // Sorts in place the list held by the response, by the natural String order of
                // each day's label.
                Collections.sort(teamScheduleBean.getChildren(), new Comparator<ScheduleDayBean>() {

                    @Override
                    public int compare(ScheduleDayBean o1, ScheduleDayBean o2) {

                        return o1.getLabel().compareTo(o2.getLabel());

                    }
                });

                for (ScheduleDayBean scheduleDayBean : teamScheduleBean.getChildren()) {

                    Iterator<Pm> pmIterator = scheduleDayBean.getValues().iterator();

                    // Duplicate site names collapse: Pm entries at S1, S2, S1 give a label such as
                    // [S1, S2], in no fixed order.
                    Set setSites = new HashSet<String>();

                    while (pmIterator.hasNext()) {
                        Pm bean = pmIterator.next();
                        setSites.add(bean.getSiteName());
                    }

                    // Each day receives a fresh Calendar for now, not the field current.
                    scheduleDayBean.formDateLbls(Calendar.getInstance());

                    scheduleDayBean.setSitesSearchLbl(setSites.toString());



                }

                File dir = new File(context.getFilesDir().getAbsolutePath());



                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Both files are written before the field and preferences change, so a throwing
                // write leaves the old bean and preferences in place, though schedules_file.dat
                // may already be replaced.
                ObjectOutput out = new ObjectOutputStream(new FileOutputStream(dir + File.separator + "schedules_file.dat"));
                try {
                    out.writeObject(teamScheduleBean);
                } finally {
                    // Closing in finally frees the file on failure and flushes the serialized
                    // bytes on success.
                    out.close();
                }
                ObjectOutput outData = new ObjectOutputStream(new FileOutputStream(dir + File.separator + "warehouse_file.dat"));
                try {
                    outData.writeObject(response.getWarehouseItemsList());
                } finally {
                    outData.close();
                }
                // The shared DataModel singleton is updated here from the worker thread.
                DataModel.getInstance().setWarehouseList(response.getWarehouseItemsList());
                this.teamScheduleBean = teamScheduleBean;
                AppPreferences.getInstance(context).setPmLastUpdate(current.getTimeInMillis());
                AppPreferences.getInstance(context).setScheduleTitle(response.getScheduleList().getValue());
                AppPreferences.getInstance(context).setScheduleCompletionRate(teamScheduleBean.getCompletionRate());
                AppPreferences.getInstance(context).setSchedulePageTitle(response.getScheduleList().getLabel());
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        }
        return true;

    }


    /**
     * Reads back the bean written by updateFromServerAndSave; on any caught failure, for example
     * no file yet, message becomes the load error text, false is returned and the previous bean is
     * kept.
     */
    public boolean updateFromFile() {

        File dir = new File(context.getFilesDir().getAbsolutePath());



        try {
            FileInputStream fileStream = new FileInputStream(dir + File.separator + "schedules_file.dat");
            try {
                ObjectInputStream inputStream = new ObjectInputStream(fileStream);
                teamScheduleBean = (TeamScheduleBean) inputStream.readObject();
            } finally {
                // Closing in finally frees the file whether or not readObject succeeds.
                fileStream.close();
            }
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        message = context.getString(R.string.load_error);
        return false;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // True processes and saves the response; false ignores the response and reads the saved
        // file.
        return update ? updateFromServerAndSave() : updateFromFile();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Runs on the main thread after doInBackground; on failure the listener gets false, the
        // error text, and whatever bean was held before, initially the empty one.
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onTaskCompleted(aBoolean, teamScheduleBean, message);
        }
    }

    /**
     * success mirrors doInBackground's result; message may be the server message or an error
     * string.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted(boolean success, TeamScheduleBean teamScheduleBean, String message);
    }
}
