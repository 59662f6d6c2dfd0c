/*
 * Takes a schedule response, sorts its days by label, gives each day a search label built from its
 * distinct site names plus date labels from the current time, then serializes the schedule and the
 * warehouse item list to two files in app-private storage and records title, completion rate and
 * update time in AppPreferences. updateFromFile reads the schedule file back, so it yields data
 * only after a save has succeeded on this device. Both methods leave their outcome in the
 * teamScheduleBean and message fields, and callers read the bean afterwards through
 * getTeamScheduleBean.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;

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

public class ScheduledListHelpingClass {

    private Context context;
    private boolean update;
    private String message;
    private boolean getPastDue;
    private TeamScheduleBean teamScheduleBean;
    /**
     * Taken once at construction, so the stored last-update time is when this object was built,
     * not when the save ran.
     */
    private Calendar current;
    private boolean isUpdatedFromServer;

    /**
     * May be null; then updateFromServerAndSave writes nothing, changes no field but
     * isUpdatedFromServer's default, and still returns true.
     */
    UserSchedulesResponse response;


    public ScheduledListHelpingClass(Context context, boolean getpast, boolean update, UserSchedulesResponse response) {
        // Starts as an empty bean, which is what getTeamScheduleBean returns until an update
        // succeeds.
        this.teamScheduleBean = new TeamScheduleBean();
        this.isUpdatedFromServer = false;
        this.context = context;
        this.update = update;
        this.getPastDue = getpast;
        this.current = Calendar.getInstance();
        this.response = response;
    }


    /**
     * Returns false only when opening or writing a file throws an IOException
     * (FileNotFoundException included), with message set to the save error text; other exceptions
     * propagate to the caller.
     */
    public boolean updateFromServerAndSave() {


        try {

            if (response != null) {
                isUpdatedFromServer = true;
                // On success the server's own message is what callers see.
                message = response.getResponseBean().getMessage();

                TeamScheduleBean teamScheduleBean = response.getScheduleList();


                // Sorts in place the list the response holds, ordering days by the natural String
                // order of their labels.
                Collections.sort(teamScheduleBean.getChildren(), new Comparator<ScheduleDayBean>() {

                    @Override
                    public int compare(ScheduleDayBean o1, ScheduleDayBean o2) {

                        return o1.getLabel().compareTo(o2.getLabel());

                    }
                });

                for (ScheduleDayBean scheduleDayBean : teamScheduleBean.getChildren()) {

                    Iterator<Pm> pmIterator = scheduleDayBean.getValues().iterator();

                    // A set collapses repeated sites: Pm entries at S1, S2, S1 give two entries,
                    // and toString yields text such as [S1, S2] in no fixed order.
                    Set setSites = new HashSet<String>();

                    while (pmIterator.hasNext()) {
                        Pm bean = pmIterator.next();
                        setSites.add(bean.getSiteName());
                    }

                    // Each day gets a fresh Calendar for now rather than the field current.
                    scheduleDayBean.formDateLbls(Calendar.getInstance());

                    scheduleDayBean.setSitesSearchLbl(setSites.toString());



                }

                // Both files go under the app's private files directory and are overwritten on
                // each save.
                File dir = new File(context.getFilesDir().getAbsolutePath());



                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Files are written before the field and preferences change, so if either write
                // throws, teamScheduleBean and the stored preferences keep their previous values,
                // though schedules_file.dat may already hold the new data.
                ObjectOutput out = new ObjectOutputStream(new FileOutputStream(dir + File.separator + "schedules_file.dat"));
                try {
                    out.writeObject(teamScheduleBean);
                } finally {
                    // Closing in finally releases the file even when writeObject fails, and
                    // flushes the serialized bytes when it succeeds.
                    out.close();
                }
                ObjectOutput outData = new ObjectOutputStream(new FileOutputStream(dir + File.separator + "warehouse_file.dat"));
                try {
                    outData.writeObject(response.getWarehouseItemsList());
                } finally {
                    outData.close();
                }
                DataModel.getInstance().setWarehouseList(response.getWarehouseItemsList());
                // Only now is the sorted, labelled bean published to getTeamScheduleBean.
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
     * Deserializes the bean written by updateFromServerAndSave; on any caught failure, such as no
     * file before the first save, it sets message to the load error text, returns false and keeps
     * the previous bean.
     */
    public boolean updateFromFile() {

        File dir = new File(context.getFilesDir().getAbsolutePath());



        try {
            FileInputStream fileIn = new FileInputStream(dir + File.separator + "schedules_file.dat");
            try {
                ObjectInputStream inputStream = new ObjectInputStream(fileIn);
                teamScheduleBean = (TeamScheduleBean) inputStream.readObject();
            } finally {
                // Closing the file stream in finally releases it whether or not readObject
                // succeeds.
                fileIn.close();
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


    public TeamScheduleBean getTeamScheduleBean() {
        return teamScheduleBean;
    }
}
