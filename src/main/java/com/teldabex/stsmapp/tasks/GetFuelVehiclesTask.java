/*
 * Loads the fuel vehicle list on a worker thread, either from the server or from the cached
 * fuelvehicle_file.dat, and reports the outcome to an OnTaskCompleted listener. doInBackground
 * fetches from the server when update is true, when the stored update time is 0, or when the
 * stored time is more than one day before the task's creation; otherwise it reads the file. A
 * successful server fetch rewrites the file and the stored time, and a failed one returns false
 * without falling back to the file. onPostExecute passes the result, the list and the message to
 * the listener on the main thread.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.FuelVehicle;
import com.teldabex.stsmapp.responses.FuelVehiclesResponse;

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

public class GetFuelVehiclesTask extends AsyncTask<Void, Void, Boolean> {
    private OnTaskCompleted listener;
    private String message;
    private List<FuelVehicle> fuelVehicles;
    private Context context = null;
    /**
     * Captured at construction; both the staleness check and the saved timestamp use it.
     */
    private Calendar current ;
    private boolean update;

    public GetFuelVehiclesTask(OnTaskCompleted listener, Context context, boolean update) {
        this.listener = listener;
        this.context = context;
        this.update = update;
        current = Calendar.getInstance();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if(!update) {
            Long lastUpdate = AppPreferences.getInstance(context).getVehiclesLastUpdate();
            Calendar calendar = null;
            // With 0 stored, no staleness check is made and the server is asked.
            if(lastUpdate != 0){
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastUpdate);
                // Adding 1 to DAY_OF_WEEK moves the time one day ahead. For example, a save on
                // Monday at 10:00 gives a limit of Tuesday at 10:00, so a task made Tuesday at
                // 09:00 reads the file and one made Tuesday at 10:01 fetches.
                calendar.add(Calendar.DAY_OF_WEEK, 1);

                if(current.after(calendar)){
                    return updateFromServerAndSave();
                }else {
                    return updateFromFile();
                }
            }else {
                return updateFromServerAndSave();
            }
        }else {
            return updateFromServerAndSave();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if(listener != null){
        // message stays null after a successful file load, since updateFromFile sets it only on
        // failure; fuelVehicles is null if nothing was loaded.
        listener.onTaskCompleted(result, fuelVehicles, message);}
    }

    private boolean updateFromServerAndSave(){
        try {
            ServerDataProvider dataProvider = new ServerDataProvider(context);
            LocalDataSource localDataSource = new LocalDataSource(context);
            localDataSource.open();
            FuelVehiclesResponse response;
            try {
                response = dataProvider.getFuelVehicles(localDataSource.getUserId());
            } finally {
                // Closed before the response is checked, and also closed when getFuelVehicles
                // throws.
                localDataSource.close();
            }
            if(response != null){
                // Both matches are case-sensitive: "invalid user" and "Invalid Parameters" match,
                // but "Invalid user" does not. On a match, the description becomes the message and
                // the cache is left as it was.
                if(response.getResponseBean().getMessage().contains("invalid") ||
                        response.getResponseBean().getMessage().contains("Invalid Parameters")){
                    message = response.getResponseBean().getDescription();
                    return false;
                }
                message = response.getResponseBean().getMessage();

                File wDir = new File(context.getFilesDir().getAbsolutePath());
                if (!wDir.exists()){
                    wDir.mkdir();
                }
                // FuelVehiclesResponseToFile uses the same file; the list must be serializable, or
                // an IOException makes the message save_error.
                ObjectOutput out = new ObjectOutputStream(new FileOutputStream(wDir+File.separator+"fuelvehicle_file.dat"));
                try {
                    out.writeObject(response.getFuelVehiclesList());
                } finally {
                    out.close();
                }
                fuelVehicles = response.getFuelVehiclesList();
                // Set after the file is written, so a failed write keeps the old time.
                AppPreferences.getInstance(context).setVehiclesLastUpdate(current.getTimeInMillis());
                return true;
            }else {
                message= context.getString(R.string.internet_error);
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            message= context.getString(R.string.save_error);
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            message= context.getString(R.string.save_error);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            message= context.getString(R.string.save_error);
            return false;
        }
    }

    private boolean updateFromFile(){
        File wDir = new File(context.getFilesDir().getAbsolutePath());
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(wDir+File.separator+"fuelvehicle_file.dat"));
            fuelVehicles = (List<FuelVehicle>) input.readObject();
            input.close();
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
            SaveOfflineDataTask.closeQuietly(input);
        }
        // Reached after any caught load failure, including a missing file; the held list is
        // unchanged.
        message= context.getString(R.string.load_error);
        return false;
    }

    public interface OnTaskCompleted{
        public void onTaskCompleted(boolean result, List<FuelVehicle> fuelVehicles, String message);
    }
}
