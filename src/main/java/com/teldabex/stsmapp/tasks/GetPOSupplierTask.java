/*
 * Supplies the list of PO suppliers to a listener, fetching it from the server at most about once
 * a day unless a refresh is forced, and otherwise reading the copy cached in po_supplier_file.dat.
 * doInBackground chooses between updateFromServerAndSave and updateFromFile using the last fetch
 * time stored in AppPreferences. A successful fetch writes the list to the file before storing the
 * new time. onPostExecute hands the success flag, the list and a user-facing message to
 * OnTaskCompleted.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.POSuppliersBean;
import com.teldabex.stsmapp.responses.SuppliersResponse;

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

/**
 * Async Task to get PO suppliers and store them in a file.
 */
public class GetPOSupplierTask extends AsyncTask<Void,Void,Boolean> {
    private OnTaskCompleted listener;
    private Context context;
    private String message;
    private List<POSuppliersBean> poSupplier;
    /**
     * When true, the stored time and the cached file are ignored and the server is queried.
     */
    private boolean update;
    /**
     * Captured at construction, so the fetch time saved later is when the task was created, not
     * when the download finished.
     */
    private Calendar current;
    public GetPOSupplierTask(OnTaskCompleted listener, Context context, boolean update) {
        this.listener = listener;
        this.context = context;
        this.update = update;
        this.current = Calendar.getInstance();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!update)
        {
            // A stored value of zero means no fetch has been recorded, which sends the task
            // straight to the server.
            Long lastUpdate = AppPreferences.getInstance(context).getPOSupplierLastUpdate();
            if (lastUpdate!=0)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastUpdate);
                // Adding to DAY_OF_WEEK moves the date forward by whole days. Example: a last
                // fetch on Monday at 09:00 gives a limit of Tuesday 09:00; a task created Tuesday
                // 09:01 goes to the server, one created Tuesday 08:59 reads the file. after is
                // strict, so a task created exactly at the limit still reads the file.
                calendar.add(Calendar.DAY_OF_WEEK, 1);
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
            listener.onTaskCompleted(success, poSupplier,message);
    }

    private boolean updateFromServerAndSave()
    {
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            LocalDataSource source = new LocalDataSource(context);
            source.open();
            SuppliersResponse suppliersResponse;
            try {
                // The local data source is open only for the user id lookup and the server call;
                // the finally closes it before the response is handled.
                suppliersResponse = serverDataProvider.getPOSupplier(source.getUserId());
            } finally {
                source.close();
            }
            // A null response is treated as no connection and reported with internet_error.
            if (suppliersResponse !=null)
            {
                // A rejected request is detected from the message text. The second check is needed
                // because "Invalid Parameters" does not contain lowercase "invalid". In that case
                // the description, not the message, is shown.
                if (suppliersResponse.getResponseBean().getMessage().contains("invalid") ||
                        suppliersResponse.getResponseBean().getMessage().contains("Invalid Parameters"))
                {
                    message = suppliersResponse.getResponseBean().getDescription();
                    return false;
                }
                else
                {
                    message = suppliersResponse.getResponseBean().getMessage();
                    //save supplier list to file
                    File f = new File(context.getFilesDir().getAbsolutePath());
                    if (!f.exists()) f.mkdir();

                    // Overwrites any earlier cache; the finally closes fileOut even when writing
                    // the object throws.
                    FileOutputStream fileOut = new FileOutputStream(f + java.io.File.separator + "po_supplier_file.dat");
                    try {
                        ObjectOutput out = new ObjectOutputStream(fileOut);
                        out.writeObject(suppliersResponse.getPoSupplierBean());
                        out.close();
                    } finally {
                        fileOut.close();
                    }
                    poSupplier = suppliersResponse.getPoSupplierBean();
                    // The time is stored only after the file is written, so a failed write keeps
                    // the old time and the next non-forced run asks the server again.
                    AppPreferences.getInstance(context).setPOSupplierLastUpdate(current.getTimeInMillis());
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
            // Database, file and stream failures all report save_error and leave poSupplier unset.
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

    private boolean updateFromFile()
    {

        File f = new File(context.getFilesDir().getAbsolutePath());

        try {
            // Reads the same path that updateFromServerAndSave writes.
            FileInputStream fileIn = new FileInputStream(f + java.io.File.separator + "po_supplier_file.dat");
            try {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                poSupplier = (List<POSuppliersBean>) in.readObject();
                in.close();
            } finally {
                fileIn.close();
            }
            return true;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the read fails; poSupplier stays null and the listener gets
        // load_error. This path does not fall back to the server.
        message = context.getString(R.string.load_error);
        return false;
    }
    public interface OnTaskCompleted{
        void onTaskCompleted(boolean success, List<POSuppliersBean> poSupplier, String message);
    }

}
