/*
 * Serializes a given warehouse list to cm_warehouse_file.dat in the app's private files directory,
 * on the caller's thread. It then records the current time as the CM warehouse update time in
 * AppPreferences and puts the list into DataModel. Both follow-up steps run only after the write
 * and close succeed, so an IOException leaves the timestamp and the in-memory list unchanged and
 * stores the save_error text in message instead.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.responses.WarehouseResponseBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

public class SaveCmWarehousesResponseToFile {

    private Context context;
    private WarehouseResponseBean wrhResponseBean;
    private String message;
    private List<Warehouse> warehouses;

    public SaveCmWarehousesResponseToFile(Context context, List<Warehouse> warehouses){
        this.warehouses = warehouses;
        this.context = context;
    }

    public void saveNow() {

            ObjectOutput out = null;
            try {
                // getFilesDir is the app's private storage. The directory is created if absent so
                // that opening the file below does not fail on a missing parent.
                File root = new File(context.getFilesDir().getAbsolutePath());

                if (!root.exists()) {
                    root.mkdir();
                }

                // Uses the file-name constant from SaveOfflineDataTask, so any other code reading
                // that constant finds this file. Opening it truncates any earlier contents.
                out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SaveOfflineDataTask.CM_WAREHOUSE_FILE_NAME));
                out.writeObject(warehouses);
                out.close();
                // Calendar.getInstance() gives the current time, so the stored value is the moment
                // this write finished, in epoch milliseconds.
                AppPreferences.getInstance(context).setCmWarehouseLastUpdate(Calendar.getInstance().getTimeInMillis());
                DataModel.getInstance().setCmWarehouseList(warehouses);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                message = context.getString(R.string.save_error);
            } catch (IOException e) {
                e.printStackTrace();
                message = context.getString(R.string.save_error);
            } finally {
                // Runs on both success and failure. It closes the stream if the write threw before
                // the explicit close, and is skipped when out is still null because the stream was
                // never opened.
                SaveOfflineDataTask.closeQuietly(out);
            }

    }

}
