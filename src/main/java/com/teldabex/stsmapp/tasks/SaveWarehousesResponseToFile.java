/*
 * Serializes the warehouse list taken from a WarehouseResponseBean to warehouse_file.dat in the
 * app's private files directory, on the caller's thread, and then puts the same list into
 * DataModel. SaveOfflineDataTask also writes that file for its workflow and submit saves, so
 * whichever write runs last decides its contents. An IOException skips the DataModel update and
 * stores the save_error text in message.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;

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
import java.util.List;

public class SaveWarehousesResponseToFile {

    private Context context;
    private WarehouseResponseBean wrhResponseBean;
    private String message;
    private List<Warehouse> warehouses;

    public SaveWarehousesResponseToFile(Context context, WarehouseResponseBean wrhResponseBean){
        this.wrhResponseBean = wrhResponseBean;
        this.context = context;
    }

    public void saveNow() {

            ObjectOutput out = null;
            try {
                // The directory is created when missing so that the FileOutputStream can open its
                // file.
                File root = new File(context.getFilesDir().getAbsolutePath());

                if (!root.exists()) {
                    root.mkdir();
                }

                out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SaveOfflineDataTask.WAREHOUSE_FILE_NAME));
                // The list is read from the response bean again below rather than reused, so both
                // reads must return the same list for the file and DataModel to agree.
                out.writeObject(wrhResponseBean.getWarehouseItemsList());
                out.close();
                warehouses = wrhResponseBean.getWarehouseItemsList();
                DataModel.getInstance().setWarehouseList(warehouses);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                message = context.getString(R.string.save_error);
            } catch (IOException e) {
                e.printStackTrace();
                message = context.getString(R.string.save_error);
            } finally {
                // Closes the stream when writeObject threw before the explicit close; it does
                // nothing when the stream was never opened.
                SaveOfflineDataTask.closeQuietly(out);
            }

    }

}
