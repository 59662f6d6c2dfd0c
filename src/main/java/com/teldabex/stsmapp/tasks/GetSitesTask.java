/*
 * Supplies the site list as label-value pairs, fetching it from the server when a refresh is
 * forced, when no fetch time is stored, or when the last fetch is more than seven days old, and
 * otherwise reading the cached site_file.dat. doInBackground makes that choice from the time
 * stored in AppPreferences. A successful fetch writes the list to the file before storing the new
 * time. onPostExecute passes the success flag, the list and a message to OnTaskCompleted.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.LabelValueBean;
import com.teldabex.stsmapp.responses.GetSitesResponse;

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
import java.util.List;

public class GetSitesTask extends AsyncTask<Void, Void, Boolean> {
    private OnTaskCompleted listener;
    private Context context;
    private String message;
    private List<LabelValueBean> sites;
    private boolean update;
    /**
     * Captured at construction and saved as the new fetch time, so the week is counted from when
     * the task was created.
     */
    private Calendar current;
    public GetSitesTask(OnTaskCompleted listener, Context context, boolean update) {
        this.listener = listener;
        this.context = context;
        this.update = update;
        this.current = Calendar.getInstance();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!update)
        {
            // A stored value of zero means no fetch has been recorded and forces a server request.
            Long lastUpdate = AppPreferences.getInstance(context).getSitesLastUpdate();
            if (lastUpdate!=0)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastUpdate);
                // Moves the limit seven days past the last fetch. Example: a fetch on the 1st at
                // 12:00 gives a limit of the 8th at 12:00; a task created after that moment goes
                // to the server, otherwise the file is read.
                calendar.add(Calendar.DAY_OF_WEEK, 7);
                if (current.after(calendar))
                    return updateFromServerAndSave();
                else
                    return updateFromFile();
            }
            else
                return updateFromServerAndSave();
        }
        else
            return updateFromServerAndSave();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (listener!=null)
            listener.onTaskCompleted(success, sites,message);
    }

    private boolean updateFromServerAndSave()
    {
        LocalDataSource source = null;
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            source = new LocalDataSource(context);
            source.open();
            // The local data source stays open until the finally at the end of the method, so it
            // also covers the file write.
            GetSitesResponse response = serverDataProvider.getSites(source.getUserId());
            if (response!=null)
            {
                // "Invalid Parameters" is checked separately because it does not contain lowercase
                // "invalid"; a rejection shows the description instead of the message.
                if (response.getResponseBean().getMessage().contains("invalid") ||
                        response.getResponseBean().getMessage().contains("Invalid Parameters"))
                {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
                else
                {
                    message = response.getResponseBean().getMessage();
                    //save site list to file
                    File f = new File(context.getFilesDir().getAbsolutePath());
                    if (!f.exists()) f.mkdir();

                    // Overwrites any earlier cache; closing the ObjectOutputStream also closes the
                    // FileOutputStream it wraps.
                    ObjectOutput out = new ObjectOutputStream(new FileOutputStream(f + java.io.File.separator + "site_file.dat"));
                    out.writeObject(response.getSitesList());
                    out.close();
                    sites = response.getSitesList();
                    // Stored only after the write succeeds, so a failed write keeps the old time
                    // and the next non-forced run retries the server.
                    AppPreferences.getInstance(context).setSitesLastUpdate(current.getTimeInMillis());
                    return true;

                }
            }
            else
            {
                //couldn't connect to server
                message = context.getString(R.string.internet_error);
                return false;
            }


        } catch (SQLException e) {
            // Database and file failures report save_error and leave sites unset.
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
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (source != null)
                source.close();
        }
    }
    //load the site list from site_file
    private boolean updateFromFile()
    {

        File f = new File(context.getFilesDir().getAbsolutePath());
        // Stays null if opening the file fails, so the finally may pass null.
        FileInputStream fileIn = null;

        try {
            fileIn = new FileInputStream(f + java.io.File.separator + "site_file.dat");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            sites = (List<LabelValueBean>) in.readObject();
            in.close();
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure paths.
            SaveOfflineDataTask.closeQuietly(fileIn);
        }
        // Reached only when the read fails; sites stays null and the listener gets load_error,
        // without a fallback to the server.
        message = context.getString(R.string.load_error);
        return false;
    }
    public interface OnTaskCompleted{
        void onTaskCompleted(boolean success, List<LabelValueBean> sites, String message);
    }
}
