/*
 * Loads the app's saved offline state in the background by deserializing fourteen files from the
 * app's private files directory, then hands every loaded value to one listener on the main thread.
 * doInBackground calls updateFromFile, which fills the task's fields one file at a time, and
 * onPostExecute passes those fields to OnTaskCompleted.onTaskCompleted. Each file is read in its
 * own try block, so a missing or unreadable file leaves only its own field null and the remaining
 * files are still read. Nothing is written back and no server is contacted.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.PmListPosition;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.objects.cm.CMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

public class GetOfflineDataTask extends AsyncTask<Void, Void, Void> {
    /**
     * Receives all fourteen loaded values; when it is null the task still reads every file but the
     * results are dropped.
     */
    private OnTaskCompleted listener;
    /**
     * Only used to locate the private files directory that every read below uses.
     */
    private Context context;
    private Map<String, Pm> pms;
    private Map<String, CMBean> cms;
    private Map<Integer,Map<Integer,List<PmImage>>> images;
    private Map<String,Pm> openedPms;
    private List<Warehouse> warehouses;
    private List<Pm> syncedPms;
    private Map<String,Map<Integer,List<PmImage>>> pmNotSyncedImages;
    private Map<String,List<PmImage>> fuelNotSyncedImages;
    private Map<String,List<PmImage>> cmNotSyncedImages;
    private Map<String, PmListPosition> pmPositions;
    /**
     * A single CM record read from cm_file.dat, kept apart from the cms map read from
     * submitted_cm_file.dat.
     */
    private CMBean cm;
    private List<Warehouse> cmWarehousesList;
    private Map<String,List<PmImage>> cmImages;
    NocBean nocBean;
    public GetOfflineDataTask(OnTaskCompleted listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Runs off the main thread; any field whose file can't be read stays at its default null,
        // and that null is what the listener receives.
        updateFromFile();
        return null;

    }
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Argument order must match the interface parameters. Several share a type (three
        // Map<String, List<PmImage>>, two List<Warehouse>, two Map<String, Pm>), so swapping two
        // of them would still compile and deliver data to the wrong parameter.
        if(listener!=null)
            listener.onTaskCompleted(pms,pmPositions,cms,images,openedPms,
            warehouses,syncedPms,pmNotSyncedImages,fuelNotSyncedImages,
                    cmNotSyncedImages,cm,nocBean,cmWarehousesList,cmImages);
    }

    private void updateFromFile(){
        // Every path below is this directory, File.separator, and a fixed file name.
        File dir = new File(context.getFilesDir().getAbsolutePath());
        try {
            // Each block follows the same steps: open the file, read one object, cast it to the
            // field's type and close the stream. Any exception, such as a missing file, a
            // corrupted stream, an unknown class or an object of another class than the cast
            // expects, is printed and the method goes on to the next file.
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "synced_file.dat"));
            syncedPms = (List<Pm>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "noc_file.dat"));
            // noc_file.dat holds one NocBean, not a collection.
            nocBean = (NocBean) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "submitted_file.dat"));
            pms = (Map<String,Pm>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "submitted_cm_file.dat"));
            cms = (Map<String,CMBean>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "submitted_pos_file.dat"));
            pmPositions = (Map<String,PmListPosition>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "opened_file.dat"));
            openedPms = (Map<String,Pm>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {

            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "cm_file.dat"));

            // Like noc_file.dat, cm_file.dat holds one object rather than a map.
            cm = (CMBean) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "images_file.dat"));
            // Images are kept in a two-level map keyed by Integer at both levels, matching the
            // images parameter of the callback.
            images = (Map<Integer, Map<Integer,List<PmImage>>>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + java.io.File.separator + "warehouse_file.dat"));
            warehouses = (List<Warehouse>) in.readObject();
            in.close();
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + File.separator + "pm_not_synced_images.dat"));
            // Not-synced PM images use a String outer key, unlike the Integer outer key of the
            // images map above.
            pmNotSyncedImages = (Map<String, Map<Integer, List<PmImage>>>) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + File.separator + "fuel_not_synced_images.dat"));
            fuelNotSyncedImages = (Map<String, List<PmImage>>) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + File.separator + "cm_not_synced_images.dat"));
            cmNotSyncedImages = (Map<String, List<PmImage>>) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + File.separator + "cm_images.dat"));
            // cm_images.dat deserializes to the same type as cm_not_synced_images.dat but is kept
            // in its own field and callback parameter.
            cmImages = (Map<String, List<PmImage>>) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(dir + File.separator + "cm_warehouse_file.dat"));
            // Last file read; this list is separate from the warehouses list read from
            // warehouse_file.dat.
            cmWarehousesList = (List<Warehouse>) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Called once on the main thread with the fourteen values; any of them may be null when the
     * matching file was absent or unreadable.
     */
    public interface OnTaskCompleted{
        void onTaskCompleted(Map<String, Pm> pms, Map<String, PmListPosition> pmPositions, Map<String, CMBean> cms, Map<Integer, Map<Integer, List<PmImage>>> images,
                             Map<String, Pm> openedPms, List<Warehouse> warehouses, List<Pm> syncedPms, Map<String, Map<Integer, List<PmImage>>> unsyncedImages, Map<String, List<PmImage>> unsyncedFuelImages,Map<String, List<PmImage>> unsyncedCMImages,CMBean cm, NocBean nocBean, List<Warehouse> cmWarehouses,
                             Map<String, List<PmImage>> cmImages);
    }


}
