/*
 * Fetches the user's warehouse list from the server on a background thread, with no cache check.
 * The list is saved to warehouse_file.dat in app storage and to the DataModel singleton, and
 * success and a message go to a listener on the main thread. The local database is opened only to
 * read the user id and is closed in a finally block. The list itself is not passed to the
 * listener; callers read it from DataModel or the file.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.responses.WarehouseResponseBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.List;

public class GetWarehousesTask extends AsyncTask<Void, Void, Boolean> {
    private OnTaskCompleted listener;
    /**
     * Holds the fetched list only long enough to hand it to DataModel.
     */
    private List<Warehouse> warehouses;
    private Context context;
    private String message;

    public GetWarehousesTask(OnTaskCompleted listener, Context ctx) {
        this.listener = listener;
        this.context = ctx;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        LocalDataSource dataSource = null;
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            dataSource = new LocalDataSource(context);
            dataSource.open();
            WarehouseResponseBean warehouseResponseBean = serverDataProvider.getWarehouse(dataSource.getUserId());
            if (warehouseResponseBean != null) {
                // A message containing either phrase marks a rejected reply, and its description
                // becomes the message.
                if (!warehouseResponseBean.getResponseBean().getMessage().contains("invalid")
                        && !warehouseResponseBean.getResponseBean().getMessage().contains("Invalid Parameters")) {
                    message = warehouseResponseBean.getResponseBean().getMessage();
                    File rootDir = new File(context.getFilesDir().getAbsolutePath());
                    if (!rootDir.exists()) {
                        rootDir.mkdir();
                    }
                    // The file is written before DataModel is updated, so a failed write leaves
                    // the in-memory list as it was.
                    ObjectOutput warehouseFile = new ObjectOutputStream(new FileOutputStream(rootDir + File.separator + "warehouse_file.dat"));
                    warehouseFile.writeObject(warehouseResponseBean.getWarehouseItemsList());
                    warehouseFile.close();
                    this.warehouses = warehouseResponseBean.getWarehouseItemsList();
                    DataModel.getInstance().setWarehouseList(warehouses);
                    return true;
                } else {
                    message = warehouseResponseBean.getResponseBean().getDescription();
                    return false;
                }
            } else {
                // A null reply is reported as a network failure.
                message = context.getString(R.string.internet_error);
                return false;
            }
        } catch (SQLException e) {
            // Database errors from opening or reading the user id, and file errors, all end as
            // save_error.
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
            // Runs on every outcome, so the database is released even after a rejection or
            // exception.
            if (dataSource != null)
                dataSource.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onTaskCompleted(aBoolean, message);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(boolean flag, String msg);
    }
}
