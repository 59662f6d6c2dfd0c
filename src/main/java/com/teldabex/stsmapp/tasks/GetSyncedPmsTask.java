/*
 * Loads the user's synced PM list on a background thread and hands it to a listener on the main
 * thread. The list comes either from the server or from a serialized copy in app storage.
 * doInBackground picks the source from the force-update flag and the last sync time kept in
 * AppPreferences. A server load writes synced_file.dat, puts the list in the DataModel singleton
 * and records the time, and later runs read that file back. Each path fills the syncedPms and
 * message fields, which onPostExecute passes to the listener with the result flag.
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
import com.teldabex.stsmapp.responses.UserSyncedListResponse;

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

public class GetSyncedPmsTask extends AsyncTask<Void, Void, Boolean> {

    private OnTaskCompleted listener;
    private List<Pm> syncedPms;
    private Context context;
    private String message;
    /**
     * Taken once at construction, so the freshness check and the saved last-update time both use
     * the moment the task was created, not the moment it ran.
     */
    private Calendar current;
    /**
     * When true, the cached file is ignored and the server is always asked.
     */
    private boolean update;

    public GetSyncedPmsTask(OnTaskCompleted listener, Context ctx, boolean update) {
        this.listener = listener;
        this.context = ctx;
        this.update = update;
        current = Calendar.getInstance();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (!update) {
            Long last_update = AppPreferences.getInstance(context).getSyncedLastUpdate();
            // A stored time of 0 means no server load has been recorded, so there is no file worth
            // reading yet.
            if (last_update != 0) {
                Calendar rootCal = Calendar.getInstance();
                rootCal.setTimeInMillis(last_update);
                // Adding to DAY_OF_WEEK moves the date forward one day. Example: a last update at
                // Monday 10:00 gives Tuesday 10:00, so a task created Tuesday 09:00 reads the file
                // and one created Tuesday 10:01 goes to the server.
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

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onTaskCompleted(aBoolean, syncedPms, message);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(boolean flag, List<Pm> syncedPms, String msg);
    }

    private boolean updateFromServerAndSave() {
        LocalDataSource dataSource = null;
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            dataSource = new LocalDataSource(context);
            dataSource.open();
            UserSyncedListResponse response = serverDataProvider.getSyncedList(dataSource.getUserId());
            if (response != null) {
                // A reply whose message contains either phrase is treated as rejected, and its
                // description becomes the message for the listener.
                if (!response.getResponseBean().getMessage().contains("invalid")
                        && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                    message = response.getResponseBean().getMessage();
                    syncedPms = response.getSyncedList();

                    File rootDir = new File(context.getFilesDir().getAbsolutePath());
                    if (!rootDir.exists()) {
                        rootDir.mkdir();
                    }

                    // The file is written before the timestamp reaches AppPreferences. If writing
                    // throws, the last-update time is not advanced, and the next run goes back to
                    // the server instead of reading a stale or missing file.
                    ObjectOutput syncedPmsFile = new ObjectOutputStream(new FileOutputStream(rootDir + File.separator + "synced_file.dat"));
                    syncedPmsFile.writeObject(syncedPms);
                    syncedPmsFile.close();

                    DataModel.getInstance().setSyncedPms(syncedPms);

                    AppPreferences.getInstance(context).setSyncedLastUpdate(current.getTimeInMillis());
                    AppPreferences.getInstance(context).setSyncedIsLoaded(true);

                    return true;
                } else {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
            } else {
                // A null response is reported as a network failure.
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
        } finally {
            // Runs on every outcome, including rejected replies and caught exceptions.
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

    private boolean updateFromFile() {
        File rootDir = new File(context.getFilesDir().getAbsolutePath());

        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(rootDir + File.separator + "synced_file.dat");
            ObjectInputStream syncedPmsFile = new ObjectInputStream(fileStream);
            // Reads back the list written by updateFromServerAndSave. The cast is unchecked, so
            // the file must hold a List of Pm.
            syncedPms = (List<Pm>) syncedPmsFile.readObject();
            syncedPmsFile.close();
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
            // Gets the raw stream, which is still null if opening the file failed, so this runs on
            // every path.
            SaveOfflineDataTask.closeQuietly(fileStream);
        }

        // Reached only when reading failed, and syncedPms then stays null for the listener.
        message = context.getString(R.string.load_error);
        return false;
    }
}
