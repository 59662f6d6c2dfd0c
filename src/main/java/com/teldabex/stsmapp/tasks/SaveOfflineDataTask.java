/*
 * Writes app state to the private files directory with Java serialization, on an AsyncTask worker
 * thread. Each constructor sets up one kind of save. doInBackground writes the single object named
 * by objectFileName when that is set; otherwise it lets saveType choose one writer. Every writer
 * creates the directory if needed, overwrites its fixed file with an ObjectOutputStream and only
 * logs an IOException, so callers get no success signal. The file-name constants and the
 * closeQuietly helpers are also used by the warehouse savers in this package.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.objects.FuelVehicle;
import com.teldabex.stsmapp.objects.LabelValueBean;
import com.teldabex.stsmapp.objects.POSuppliersBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.PmListPosition;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.cm.CMBean;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SaveOfflineDataTask extends AsyncTask<Void, Void, Void>{

    private Context context;
    private List<Pm> syncedPms;
    private Map<String, Pm> submittedPms;
    private Map<String, PmListPosition> submittedPmPositions;
    private Map<Integer, Map<Integer, List<PmImage>>> images;
    private CMBean cm;
    private List<Warehouse> warehouses;
    private Map<String, Map<Integer, List<PmImage>>> pmNotSyncedImages;
    private Map<String, List<PmImage>> fuelNotSyncedImages;
    private Map<String, List<PmImage>> cmNotSyncedImages;
    private Map<String, Pm> openedPms;
    /**
     * Chooses the writer in doInBackground. Only values with a case in that switch cause a write;
     * any other value writes nothing.
     */
    private Integer saveType;
    private List<FuelVehicle> fuelVehicles;
    private List<LabelValueBean> sites;
    private List<POSuppliersBean> pOSuppliers;
    private Object objectToSave;
    /**
     * When non-null, it makes doInBackground write objectToSave under this name and ignore
     * saveType.
     */
    private String objectFileName;

    public static final int WORKFLOW_SAVE = 1;
    public static final int SUBMIT_SAVE = 2;
    public static final int SUBMIT_FEUL_DELV_SAVE = 3;
    public static final int SAVE_PM_NOT_SYN_IMAGES = 4;
    public static final int SAVE_FUEL_NOT_SYN_IMAGES = 5;
    public static final int SAVE_CM_NOT_SYN_IMAGES = 6;
    public static final int SAVE_CM = 7;

    /**
     * Each name is resolved against getFilesDir. Constants holding equal strings address the same
     * file, so writers using either overwrite each other.
     */
    public static final String OPENED_PM_FILE_NAME = "opened_file.dat";
    public static final String SYNCED_PM_FILE_NAME = "synced_file.dat";
    public static final String IMAGES_FILE_NAME = "images_file.dat";
    public static final String WAREHOUSE_FILE_NAME = "warehouse_file.dat";
    public static final String CM_WAREHOUSE_FILE_NAME = "cm_warehouse_file.dat";
    public static final String SUBMITTED_PM_FILE_NAME = "submitted_file.dat";
    public static final String SUBMITTED_PM_POS_FILE_NAME = "submitted_pos_file.dat";
    public static final String SITE_FILE_NAME = "site_file.dat";
    public static final String PO_SUPPLIER_FILE_NAME = "po_supplier_file.dat";
    public static final String FUEL_VEHICLE_FILE_NAME = "fuelvehicle_file.dat";
    public static final String SUBMITTED_CM_POS_FILE_NAME = "submitted_pos_file.dat";
    public static final String SUBMITTED_CM_FILE_NAME = "submitted_cm_file.dat";
    public static final String CM_FILE_NAME = "cm_file.dat";
    public static final String PM_NOT_SYN_IMAGES_FILE_NAME = "pm_not_synced_images.dat";
    public static final String FUEL_NOT_SYN_IMAGES_FILE_NAME = "fuel_not_synced_images.dat";
    public static final String CM_NOT_SYN_IMAGES_FILE_NAME = "cm_not_synced_images.dat";
    public static final String CM_IMAGES_FILE_NAME = "cm_images.dat";
    public static final String SCHEDULES_FILE_NAME = "schedules_file.dat";
    public static final String SCHEDULES_PAST_DUE_FILE_NAME = "schedules_past_due_file.dat";
    /**
     * Hold the same strings as CM_FILE_NAME and SUBMITTED_CM_FILE_NAME, so they name the same
     * files.
     */
    public static final String CM = "cm_file.dat";
    public static final String SUBMITTED_CM = "submitted_cm_file.dat";

    public static final String Auto_NOC = "auto_noc_file.dat";

    public static final String NOC = "noc_file.dat";


    /**
     * Used for WORKFLOW_SAVE and SUBMIT_SAVE. It stores every collection those two writers
     * serialize; syncedPms is written only by SUBMIT_SAVE.
     */
    public SaveOfflineDataTask(Map<String, Pm> submittedPms, Map<String, PmListPosition> submittedPmPositions, Map<Integer, Map<Integer, List<PmImage>>> images, Map<String, Pm> openedPms, List<Pm> syncedPms, List<Warehouse> warehouses, Context context, Integer saveType){
        this.context = context;
        this.submittedPms = submittedPms;
        this.submittedPmPositions = submittedPmPositions;
        this.images = images;
        this.openedPms = openedPms;
        this.syncedPms = syncedPms;
        this.warehouses = warehouses;
        this.saveType = saveType;
    }

    /**
     * Generic single-object save. objectFileName must be non-null, because this constructor leaves
     * saveType null and doInBackground would otherwise switch on it.
     */
    public SaveOfflineDataTask(Object objectToSave, String objectFileName, Context context){
        this.context = context;
        this.objectToSave = objectToSave;
        this.objectFileName = objectFileName;
    }

    /**
     * Keeps only the map that matches saveType and leaves the other two null. For example,
     * SAVE_FUEL_NOT_SYN_IMAGES stores fuelNotSyncedImages, and doInBackground then writes
     * fuel_not_synced_images.dat.
     */
    public SaveOfflineDataTask(Map<String, Map<Integer, List<PmImage>>> pmNotSyncedImages, Map<String, List<PmImage>> fuelNotSyncedImages, Map<String, List<PmImage>> cmNotSyncedImages, Context context, Integer saveType){
        this.context = context;
        this.saveType = saveType;
        if (saveType == SAVE_PM_NOT_SYN_IMAGES)
            this.pmNotSyncedImages = pmNotSyncedImages;
        else if (saveType == SAVE_FUEL_NOT_SYN_IMAGES)
            this.fuelNotSyncedImages = fuelNotSyncedImages;
        else if (saveType == SAVE_CM_NOT_SYN_IMAGES)
            this.cmNotSyncedImages = cmNotSyncedImages;
    }

    /**
     * Intended for SAVE_CM, which serializes cm to cm_file.dat.
     */
    public SaveOfflineDataTask(CMBean cm, Context context, Integer saveType){
        this.context = context;
        this.saveType = saveType;
        this.cm = cm;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // The file-name test comes before the switch, since the generic constructor sets no
        // saveType.
        if (objectFileName!=null){
            saveObjectToFile();
        }else {
            switch (saveType){
                case WORKFLOW_SAVE :
                    saveWorkflowFiles();
                    break;
                case SUBMIT_SAVE:
                    savePmFiles();
                    break;
                case SAVE_PM_NOT_SYN_IMAGES:
                    savePmNotSyncedImages();
                    break;
                case SAVE_FUEL_NOT_SYN_IMAGES:
                    saveFuelNotSyncedImages();
                    break;
                case SAVE_CM_NOT_SYN_IMAGES:
                    saveCmNotSyncedImages();
                    break;
                case SAVE_CM:
                    saveCmFile();
                    break;
            }
        }

        return null;
    }

    private void saveCmFile(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  CM_FILE_NAME));
            out.writeObject(cm);
            // The explicit close flushes the data. The second close in closeQuietly then has no
            // effect, because closing an already closed stream does nothing.
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Overwrites cm_not_synced_images.dat with the map kept by the image constructor. A failure is
     * only printed.
     */
    private void saveCmNotSyncedImages(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  CM_NOT_SYN_IMAGES_FILE_NAME));
            out.writeObject(cmNotSyncedImages);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the CM image writer, for fuel_not_synced_images.dat.
     */
    private void saveFuelNotSyncedImages(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  FUEL_NOT_SYN_IMAGES_FILE_NAME));
            out.writeObject(fuelNotSyncedImages);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again, for pm_not_synced_images.dat; the map is keyed first by string and then
     * by integer.
     */
    private void savePmNotSyncedImages(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  PM_NOT_SYN_IMAGES_FILE_NAME));
            out.writeObject(pmNotSyncedImages);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * Serializes any object under the caller's file name. The object and everything it references
     * must be Serializable, or writeObject throws an IOException that is only logged.
     */
    private void saveObjectToFile(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  objectFileName));
            out.writeObject(objectToSave);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }

    }

    /**
     * Writes six files in turn, each truncated on open. If, say, the warehouse write fails,
     * opened_file.dat and images_file.dat already hold the new data, while the submitted and
     * synced files keep their old contents.
     */
    private void savePmFiles(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());

            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  OPENED_PM_FILE_NAME));
            out.writeObject(openedPms);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  IMAGES_FILE_NAME));
            out.writeObject(images);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  WAREHOUSE_FILE_NAME));
            out.writeObject(warehouses);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SUBMITTED_PM_FILE_NAME));
            out.writeObject(submittedPms);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SUBMITTED_PM_POS_FILE_NAME));
            out.writeObject(submittedPmPositions);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SYNCED_PM_FILE_NAME));
            out.writeObject(syncedPms);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }

    }

    /**
     * Writes the same files as savePmFiles in a different order, except synced_file.dat, which it
     * leaves untouched.
     */
    private void saveWorkflowFiles(){
        ObjectOutput out = null;
        try {
            File root = new File(context.getFilesDir().getAbsolutePath());
            if (!root.exists()) {
                root.mkdir();
            }

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  OPENED_PM_FILE_NAME));
            out.writeObject(openedPms);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SUBMITTED_PM_FILE_NAME));
            out.writeObject(submittedPms);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  SUBMITTED_PM_POS_FILE_NAME));
            out.writeObject(submittedPmPositions);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  IMAGES_FILE_NAME));
            out.writeObject(images);
            out.close();

            out = new ObjectOutputStream(new FileOutputStream(root + File.separator +  WAREHOUSE_FILE_NAME));
            out.writeObject(warehouses);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Closes a stream left open by a failed read or write; a null stream is skipped and a failed
     * close is only logged. The tasks of this package close their files through these two.
     */
    static void closeQuietly(ObjectOutput out) {
        // out is null when the stream constructor threw before assignment, so there is nothing to
        // close.
        if (out == null) return;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A separate overload is needed because ObjectOutput extends AutoCloseable rather than
     * Closeable, so ObjectOutput variables use the first version.
     */
    static void closeQuietly(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
