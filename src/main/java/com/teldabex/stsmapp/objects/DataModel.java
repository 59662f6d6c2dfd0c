/*
 * Holds the app's shared working data in memory: PM records, CM beans, warehouse lists, NOC beans,
 * images and the lists of photos still pending. setData loads most of these fields from the
 * offline files through GetOfflineDataTask and its listener, then starts the photo upload service
 * the first time a load completes. The save methods pass the current field values to
 * SaveOfflineDataTask, choosing what to write by a save-type constant or a file name. Fields have
 * no initial values, so each reads null until the load callback or a setter assigns it.
 */
package com.teldabex.stsmapp.objects;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.teldabex.stsmapp.AutoNocClasses.AutoNocBean;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.services.AutoImgSyncService;
import com.teldabex.stsmapp.tasks.GetOfflineDataTask;
import com.teldabex.stsmapp.tasks.SaveOfflineDataTask;

import java.util.List;
import java.util.Map;

public class DataModel {

    /**
     * Created when the class loads; getInstance returns this same object, so every caller reads
     * and writes the same fields.
     */
    private  static DataModel dataModel = new DataModel();

    public static DataModel getInstance() {
        return dataModel;
    }



    private List<FuelVehicle> fuelVehiclesList;
    private List<Pm> syncedPms;
    private Map<String, Pm> submittedPms;
    private Map<String, CMBean> submittedCms;
    private Map<String, PmListPosition> submittedPmPositions;
    private Map<Integer, Map<Integer, List<PmImage>>> images;
    private Map<String, Pm> openedPms;
    private List<Warehouse> warehouseList;
    private List<Warehouse> cmWarehouseList;
    private Pm currentPm;
    private Map<String, Map<Integer, List<PmImage>>> pmNotSyncedImages;
    private Map<String, List<PmImage>> fuelNotSyncedImages;
    private Map<String, List<PmImage>> cmNotSyncedImages;
    private List<LabelValueBean> sites;
    private CMBean cm;
    private NocBean nocBean;
    private AutoNocBean autoNocBean;
    private Map<String, List<PmImage>> cmImages;
    /**
     * Set to true in the load callback and never reset in this class, so for the life of this
     * instance only the first completed load starts the service.
     */
    private boolean photoSyncStarted;

    /**
     * The fields are assigned in the listener when the task reports completion, not by setData
     * itself. Each load replaces fourteen fields; fuelVehiclesList, currentPm, sites and
     * autoNocBean are left as they were.
     */
    public void setData(final Context context) {

        GetOfflineDataTask.OnTaskCompleted listener  = new GetOfflineDataTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(Map<String, Pm> submittedPms, Map<String, PmListPosition> submittedPmPositions,
                                        Map<String, CMBean> submittedCms, Map<Integer, Map<Integer, List<PmImage>>> images,
                                        Map<String, Pm> openedPms, List<Warehouse> warehouseList,
                                        List<Pm> syncedPms, Map<String, Map<Integer, List<PmImage>>> pmNotSyncedImages,
                                        Map<String, List<PmImage>> fuelNotSyncedImages, Map<String, List<PmImage>> cmNotSyncedImages,
                                        CMBean cm, NocBean nocBean, List<Warehouse> cmWarehouses, Map<String, List<PmImage>> cmImages) {
                // Each value is stored as given, nulls included, replacing whatever the field held
                // before.
                setNocBean(nocBean);
                setSubmittedPms( submittedPms );
                setSubmittedCms( submittedCms );
                setSubmittedPmPositions( submittedPmPositions );
                setImages( images );
                setOpenedPms( openedPms );
                setWarehouseList( warehouseList);
                setSyncedPms( syncedPms );
                setPmNotSyncedImages(pmNotSyncedImages);
                setFuelNotSyncedImages(fuelNotSyncedImages);
                setCm(cm);
                setCmWarehouseList(cmWarehouses);
                setCmNotSyncedImages(cmNotSyncedImages);
                setCmImages(cmImages);
                // With the pending photo lists read back, the service uploads each PM's photos once
                // per start of the app (a login after a logout reads the files again).
                if (!photoSyncStarted) {
                    photoSyncStarted = true;
                    // ContextCompat calls startForegroundService on API 26 and above, which
                    // requires the service to call startForeground promptly, and startService on
                    // older releases; the context is the one passed to setData.
                    ContextCompat.startForegroundService(context, new Intent(context, AutoImgSyncService.class)
                            .putExtra("inputExtra", "Uploading the photos left pending"));
                }
            }
        };

        new GetOfflineDataTask(listener, context).execute();
    }

    /**
     * Same arguments as savePmDataToFiles; the two differ only in the save type handed to
     * SaveOfflineDataTask.
     */
    public void saveWorkflowDataToFiles(Context context) {

        // The getters are evaluated when the task is built, so a later setter call does not change
        // which objects this task was handed.
        new SaveOfflineDataTask(getSubmittedPms(), getSubmittedPmPositions(), getImages(),
                            getOpenedPms(), getSyncedPms(), getWarehouseList(), context, SaveOfflineDataTask.WORKFLOW_SAVE).execute();
    }

    public void savePmDataToFiles(Context context) {

        // Passes the same six values as saveWorkflowDataToFiles; only SUBMIT_SAVE differs.
        new SaveOfflineDataTask(getSubmittedPms(), getSubmittedPmPositions(), getImages(),
                getOpenedPms(), getSyncedPms(), getWarehouseList(), context, SaveOfflineDataTask.SUBMIT_SAVE).execute();
    }

    /**
     * The three image maps share positional slots in this constructor. Each of these calls fills
     * exactly one slot and passes null for the other two, with its own save type.
     */
    public void savePmNotSycnedImagesToFile(Context context) {
        new SaveOfflineDataTask(getPmNotSyncedImages(), null, null, context, SaveOfflineDataTask.SAVE_PM_NOT_SYN_IMAGES).execute();
    }

    public void saveFuelNotSycnedImagesToFile(Context context) {
        new SaveOfflineDataTask(null, getFuelNotSyncedImages(), null, context, SaveOfflineDataTask.SAVE_FUEL_NOT_SYN_IMAGES).execute();
    }


    public List<FuelVehicle> getFuelVehiclesList() {
        return fuelVehiclesList;
    }

    public void setFuelVehiclesList(List<FuelVehicle> fuelVehiclesList) {
        this.fuelVehiclesList = fuelVehiclesList;
    }

    public List<Pm> getSyncedPms() {
        return syncedPms;
    }

    public void setSyncedPms(List<Pm> syncedPms) {
        this.syncedPms = syncedPms;
    }

    public Map<String, Pm> getSubmittedPms() {
        return submittedPms;
    }

    public void setSubmittedPms(Map<String, Pm> submittedPms) {
        this.submittedPms = submittedPms;
    }

    public Map<String, CMBean> getSubmittedCms() {
        return submittedCms;
    }

    public void setSubmittedCms(Map<String, CMBean> submittedCms) {
        this.submittedCms = submittedCms;
    }

    public Map<String, PmListPosition> getSubmittedPmPositions() {
        return submittedPmPositions;
    }

    public void setSubmittedPmPositions(Map<String, PmListPosition> submittedPmPositions) {
        this.submittedPmPositions = submittedPmPositions;
    }

    public Map<Integer, Map<Integer, List<PmImage>>> getImages() {
        return images;
    }

    public void setImages(Map<Integer, Map<Integer, List<PmImage>>> images) {
        this.images = images;
    }

    public Map<String, Pm> getOpenedPms() {
        return openedPms;
    }

    public void setOpenedPms(Map<String, Pm> openedPms) {
        this.openedPms = openedPms;
    }

    public Pm getCurrentPm() {
        return currentPm;
    }

    public void setCurrentPm(Pm currentPm) {
        this.currentPm = currentPm;
    }

    public List<Warehouse> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(List<Warehouse> warehouseList) {
        this.warehouseList = warehouseList;
    }

    public List<Warehouse> getCmWarehouseList() {
        return cmWarehouseList;
    }

    public void setCmWarehouseList(List<Warehouse> cmWarehouseList) {
        this.cmWarehouseList = cmWarehouseList;
    }

    public Map<String, Map<Integer, List<PmImage>>> getPmNotSyncedImages() {
        return pmNotSyncedImages;
    }

    public void setPmNotSyncedImages(Map<String, Map<Integer, List<PmImage>>> pmNotSyncedImages) {
        this.pmNotSyncedImages = pmNotSyncedImages;
    }

    public Map<String, List<PmImage>> getFuelNotSyncedImages() {
        return fuelNotSyncedImages;
    }

    public void setFuelNotSyncedImages(Map<String, List<PmImage>> fuelNotSyncedImages) {
        this.fuelNotSyncedImages = fuelNotSyncedImages;
    }

    public Map<String, List<PmImage>> getCmNotSyncedImages() {
        return cmNotSyncedImages;
    }

    public void setCmNotSyncedImages(Map<String, List<PmImage>> cmNotSyncedImages) {
        this.cmNotSyncedImages = cmNotSyncedImages;
    }

    public List<LabelValueBean> getSites() {
        return sites;
    }

    public void setSites(List<LabelValueBean> sites) {
        this.sites = sites;
    }

    public void saveCmNotSycnedImagesToFile(Context context) {
        new SaveOfflineDataTask(null, null, getCmNotSyncedImages(), context, SaveOfflineDataTask.SAVE_CM_NOT_SYN_IMAGES).execute();
    }

    public void saveCmToFile(Context context, CMBean cm) {
        // The bean is stored in the field before the save starts, so getCm returns the object
        // being written.
        setCm(cm);
        new SaveOfflineDataTask(cm, context, SaveOfflineDataTask.SAVE_CM).execute();
    }

    public CMBean getCm() {
        return cm;
    }

    public void setCm(CMBean cm) {
        this.cm = cm;
    }

    public void saveCMBean(Context context) {
        // Uses the constructor that takes an object and a file name, not the save-type constructor
        // used by saveCmToFile; it writes whatever getCm holds, which may be null.
        new SaveOfflineDataTask(getCm(), "cm_file.dat", context).execute();
    }

    public void saveSubmittedCMBean(Context context) {
        // Writes the whole submitted-CM map under its own file name through the same
        // object-and-file-name constructor.
        new SaveOfflineDataTask(getSubmittedCms(), "submitted_cm_file.dat", context).execute();
    }

    public NocBean getNocBean() {
        return nocBean;
    }

    public void setNocBean(NocBean nocBean) {
        this.nocBean = nocBean;
    }

    public AutoNocBean getAutoNocBean() {
        return autoNocBean;
    }

    public void setAutoNocBean(AutoNocBean autoNocBean) {
        this.autoNocBean = autoNocBean;
    }



    public void saveNocBean(Context context) {
        new SaveOfflineDataTask(getNocBean(), "noc_file.dat", context).execute();
    }

    public void saveAutoNocBean(Context context) {
        // autoNocBean is set only through its setter; setData's load never fills it, so this
        // writes null unless a caller set it first.
        new SaveOfflineDataTask(getAutoNocBean(), "auto_noc_file.dat", context).execute();
    }

    public Map<String, List<PmImage>> getCmImages() {
        return cmImages;
    }

    public void setCmImages(Map<String, List<PmImage>> cmImages) {
        this.cmImages = cmImages;
    }

    public void saveCmImages(Context context) {
        // Writes the map held at call time; setData replaces this field from the loaded data.
        new SaveOfflineDataTask(getCmImages(), "cm_images.dat", context).execute();
    }
}
