/*
 * Uploads the images of one entity per intent, which is a fuel delivery, a CM or a PM routine, and
 * reports progress and the result through notifications. onCreate prepares the notification
 * builder and channel and takes a timed partial wake lock. onHandleIntent reads the id, the kind
 * flags and the image list from the extras, picks the endpoint, hands everything to a FileUpload
 * and blocks until it ends. FileUpload calls back into an UploadProgressListener, which shows a
 * foreground progress notification, then drops foreground, releases the wake lock and posts a
 * result notification. On success the entity's key is removed from the matching not-synced map in
 * DataModel, and that map is saved.
 */
package com.teldabex.stsmapp.ServerDataProvider;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.interfaces.UploadProgressListener;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.responses.UploadImagesResponseBean;
import com.teldabex.stsmapp.tasks.FileUpload;
import com.teldabex.stsmapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class UploadService extends IntentService  {
    /**
     * Base address for every endpoint: onHandleIntent appends a path and query string to it.
     */
    String link = com.teldabex.stsmapp.utilities.URL.server("https://203.0.113.10/ITSMServer/mvc/");

    private NotificationCompat.Builder notification;
    private NotificationManager notificationManager;
    /**
     * Shared by every instance and readable from other classes. onStartCommand sets it to true,
     * and it goes back to false only through stopService() or the fuel listener's stopService
     * callback.
     */
    public static Boolean serviceStat = false;
    private NotificationChannel mChannel;

    /**
     * Overwritten by each non-null intent in onHandleIntent. A null intent leaves the previous
     * intent's values in place.
     */
    private Integer idBaseEntity;
    private ArrayList<PmImage> images;
    private PowerManager.WakeLock wakeLock;
    /**
     * 120000 ms is two minutes, after which the lock frees itself even if releaseWakelock is never
     * reached.
     */
    private long WAKELOCKTIMEOUT = 120000;
    private Boolean isFuelDelv = false;
    private Boolean isCmDel = false;

    /**
     * Used for the channel made in onCreate and again by createDoneNotification, so result
     * notifications land in the same channel.
     */
    private String CHANNEL_ID = "MTSM_Services";
    CharSequence name = "MTSM_channel";
    Utilities utilities  = new Utilities();
    String channelDescription = "Notifications for MTSM UploadService";


    /**
     * The name passed to super names the worker thread on which onHandleIntent runs.
     */
    public UploadService() {
        super("Upload file");
    }

    /**
     * Runs on the main thread for every start request, before super queues the intent for the
     * worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!serviceStat) {
            serviceStat = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * IntentService handles queued intents one at a time, so each upload finishes before the next
     * intent's fields are read.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        if(intent != null){
            // A missing id becomes -1, which then goes into the query string as "-1".
            idBaseEntity = intent.getIntExtra("idBaseEntity", -1);
            isFuelDelv = intent.getBooleanExtra("isFuelDelv", false);
            isCmDel = intent.getBooleanExtra("isCmDel", false);
            // May be null when the extra is absent. It is passed to FileUpload as it is.
            images = intent.getParcelableArrayListExtra("images");

        }
        // The fuel flag is checked first, so an intent with both flags true goes to the fuel
        // endpoint; with neither flag set, the PM endpoint is used. For id 42 with only isCmDel
        // set, the URL ends in "cm/uploadCMFiles?cmId=42".
        if(isFuelDelv){
            uploadFuelDelvFiles(link + "uploadFuelDeliveryFiles?fuelDeliveryId=" + idBaseEntity.toString());
        }
        else
        if(isCmDel){
            uploadFile(link+"cm/uploadCMFiles?cmId="+idBaseEntity.toString());
        }
        else {
            uploadFile(link + "uploadPMFiles?routineId=" + idBaseEntity.toString());
        }

    }

    /**
     * Runs once per service instance, before the first intent is handled, so the wake lock is
     * taken once per instance rather than once per upload.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From API 26 on, a notification needs a channel, so the channel is registered and the
        // builder is tied to CHANNEL_ID. Older versions use the builder that takes no channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            mChannel = new NotificationChannel(CHANNEL_ID, name,NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            mChannel.setShowBadge(true);
            if(notificationManager != null){
                notificationManager.createNotificationChannel(mChannel);
            }
            notification = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("my_group","my_group"));
        } else {

            notification = new NotificationCompat.Builder(this);

        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off, so the upload can go
        // on.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK , ":STSM");
        getWakelock();
    }

    private void getWakelock(){
        wakeLock.acquire(WAKELOCKTIMEOUT);
    }

    /**
     * The isHeld check covers the case where the two-minute timeout has already freed the lock,
     * since releasing a lock that is not held throws.
     */
    private void releaseWakelock(){
        if(wakeLock.isHeld()){
            wakeLock.release();
        }
    }


    /**
     * Differs from uploadFile only in its listener, which updates the fuel not-synced map instead
     * of the PM or CM maps.
     */
    private void uploadFuelDelvFiles(String uploadFilesURL){
        // The listener is built here, so it captures the id of the intent that is being handled
        // now.
        FileUpload fileUpload = new FileUpload(uploadFilesURL, "POST", null, null,getUploadFuelDelvProgress(), getApplicationContext(), idBaseEntity, images);
        runToTheEnd(fileUpload);
    }

    private void uploadFile(String uploadFilesURL){
        FileUpload fileUpload = new FileUpload(uploadFilesURL, "POST", null, null,getUploadProgress(), getApplicationContext(), idBaseEntity, images);
        runToTheEnd(fileUpload);
    }

    /** The worker waits for the upload, so the service stays up until it has ended. */
    private void runToTheEnd(FileUpload fileUpload) {
        try {
            // execute() starts the upload and get() blocks the worker thread until it returns. An
            // interrupt or a failure inside the task is only printed, so onHandleIntent returns
            // normally and the next queued intent still runs.
            fileUpload.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }

    private UploadProgressListener getUploadFuelDelvProgress(){

        return new UploadProgressListener() {
            // Keeps the id this upload was started for, which is used as the key when the entry is
            // removed on success.
            private final Integer idBaseEntity = UploadService.this.idBaseEntity;

            @Override
            public void uploadStarted() {

                createNotification();
            }

            @Override
            public void uploadUpdate(int percentage) {
                updateNotificationProgress(percentage);
            }

            @Override
            public void uploadComplete(UploadImagesResponseBean responseBean) {
                updateNotificationCompleted();

                // Three outcomes: a null response or a null message is treated as a lost
                // connection, the message "invalid" stops the service, and any other message, for
                // example "ok", counts as success.
                if(responseBean == null || responseBean != null && responseBean.getMessage() == null){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to several reasons.\n" + "Possibly weak/disconnected internet.\n May be some issue to Server").build());
                }
                else if(responseBean != null && responseBean.getMessage() != null && responseBean.getMessage().equals("invalid")){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    try {
                        // Clears serviceStat and calls stopSelf before the failure notice is
                        // posted. The catch posts a generic notice if anything in this block
                        // throws.
                        UploadService.this.stopService();
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + responseBean.getMessage() + "\n"+ (responseBean.getDescription() != null ? responseBean.getDescription() : "")).build());
                    }catch (Exception ex) {
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to possibly weak/disconnected internet.").build());
                        ex.printStackTrace();
                    }
                }
                else {
                    DataModel.getInstance().saveWorkflowDataToFiles(getApplicationContext());
                    // The map is keyed by the id as a string, so id 42 removes the key "42".
                    DataModel.getInstance().getFuelNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                    DataModel.getInstance().saveFuelNotSycnedImagesToFile(getApplicationContext());
                    notificationManager.notify(1, createDoneNotification("Done", "Images Uploaded successfully").build());
                }
            }

            @Override
            public void stopService(UploadImagesResponseBean responseBean) {
                updateNotificationCompleted();

                if(serviceStat){
                    serviceStat = false;
                }

                if(responseBean == null || responseBean != null && responseBean.getMessage() == null){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to several reasons.\n" + "Possibly weak/disconnected internet.\n May be some issue to Server").build());
                }
                else if(responseBean != null && responseBean.getMessage() != null && responseBean.getMessage().equals("invalid")){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    try {
                        UploadService.this.stopService();
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + responseBean.getMessage() + "\n"+ (responseBean.getDescription() != null ? responseBean.getDescription() : "")).build());
                    }catch (Exception ex) {
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to possibly weak/disconnected internet.").build());
                        ex.printStackTrace();
                    }
                }
                else {
                    DataModel.getInstance().saveWorkflowDataToFiles(getApplicationContext());
                    DataModel.getInstance().getFuelNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                    DataModel.getInstance().saveFuelNotSycnedImagesToFile(getApplicationContext());
                    notificationManager.notify(1, createDoneNotification("Done", "Images Uploaded successfully").build());
                }
            }
        };
    }

    private UploadProgressListener getUploadProgress(){

        return new UploadProgressListener() {
            // Both values are copied when the listener is built, so the callbacks act on the
            // intent that started this upload.
            private final Integer idBaseEntity = UploadService.this.idBaseEntity;
            private final Boolean isCmDel = UploadService.this.isCmDel;

            @Override
            public void uploadStarted() {

                createNotification();
            }

            @Override
            public void uploadUpdate(int percentage) {
                updateNotificationProgress(percentage);
            }

            @Override
            public void uploadComplete(UploadImagesResponseBean responseBean) {
                updateNotificationCompleted();

                if(responseBean == null || responseBean != null && responseBean.getMessage() == null){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to several reasons.\n" + "Possibly weak/disconnected internet.\n May be some issue to Server").build());
                }
                else if(responseBean != null && responseBean.getMessage() != null && responseBean.getMessage().equals("invalid")){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    try {
                        UploadService.this.stopService();
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + responseBean.getMessage() + "\n"+ (responseBean.getDescription() != null ? responseBean.getDescription() : "")).build());
                    }catch (Exception ex) {
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to possibly weak/disconnected internet.").build());
                        ex.printStackTrace();
                    }
                }
                else {
                    // A PM success also saves the workflow data before its map is updated, while a
                    // CM success touches only the CM maps.
                    if(!isCmDel) {
                        DataModel.getInstance().saveWorkflowDataToFiles(getApplicationContext());
                        DataModel.getInstance().getPmNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                        DataModel.getInstance().savePmNotSycnedImagesToFile(getApplicationContext());
                    }
                    else
                    {
                        DataModel.getInstance().getCmNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                        DataModel.getInstance().saveCmNotSycnedImagesToFile(getApplicationContext());
                    }
                    // The title reads, for example, "(42) Images Uploaded successfully" and the
                    // body reads "Done", the reverse of the fuel success notice.
                    notificationManager.notify(1, createDoneNotification("Images Uploaded successfully", "Done").build());
                }
            }

            @Override
            public void stopService(UploadImagesResponseBean responseBean) {
                updateNotificationCompleted();

                if(responseBean == null || responseBean != null && responseBean.getMessage() == null){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to several reasons.\n" + "Possibly weak/disconnected internet.\n May be some issue to Server").build());
                }
                else if(responseBean != null && responseBean.getMessage() != null && responseBean.getMessage().equals("invalid")){
                    Toast.makeText(UploadService.this, "Upload failed", Toast.LENGTH_LONG).show();
                    try {
                        UploadService.this.stopService();
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + responseBean.getMessage() + "\n"+ (responseBean.getDescription() != null ? responseBean.getDescription() : "")).build());
                    }catch (Exception ex) {
                        notificationManager.notify(1, createDoneNotification("Upload Failed. (Try again later)", "Please try again From Image Not Synced Area.\n" + "Connection with server has been lost due to possibly weak/disconnected internet.").build());
                        ex.printStackTrace();
                    }
                }
                else {
                    if(!isCmDel) {
                        DataModel.getInstance().saveWorkflowDataToFiles(getApplicationContext());
                        DataModel.getInstance().getPmNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                        DataModel.getInstance().savePmNotSycnedImagesToFile(getApplicationContext());
                    }
                    else
                    {
                        DataModel.getInstance().getCmNotSyncedImages().remove("" + String.valueOf(idBaseEntity));
                        // On a CM success this callback, unlike uploadComplete, also drops the
                        // entity from the CM image map and saves that map.
                        DataModel.getInstance().getCmImages().remove("" + String.valueOf(idBaseEntity));
                        DataModel.getInstance().saveCmImages(getApplicationContext());
                        DataModel.getInstance().saveCmNotSycnedImagesToFile(getApplicationContext());
                    }
                    notificationManager.notify(1, createDoneNotification("Images Uploaded successfully", "Done").build());
                }
            }
        };
    }

    /**
     * Called by the listeners when the server answers "invalid". It clears the flag and stops the
     * service.
     */
    public void stopService(){
        if(serviceStat){
            serviceStat = false;
        }

        stopSelf();
    }

    /**
     * Sets up the shared builder as an ongoing notification with a bar at 0 of 100, then makes the
     * service a foreground service. startForeground and notify use id 1, so only one notification
     * shows.
     */
    private void createNotification(){

        notification.setContentTitle("Uploading your files...")
                .setContentText("Uploading...")
                .setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(getNotificationIcon())
                .setColor(Color.parseColor("#3F51B5"))
                .setProgress(100, 0, false)
                .setOngoing(true);

        startForeground(1, notification.build());

        notificationManager.notify(1, notification.build());
    }

    /**
     * Reuses the shared builder, so the title and content intent set in createNotification stay.
     * The percentage is shown against a maximum of 100, so 37 fills 37% of the bar.
     */
    private void updateNotificationProgress(int percentage){

        notification.setProgress(100, percentage, false)
                .setContentText("Uploading...")
                .setSmallIcon(getNotificationIcon())
                .setProgress(100, percentage, false)
                .setColor(Color.parseColor("#3F51B5"))
                .setOngoing(true);

        startForeground(1, notification.build());

        notificationManager.notify(1, notification.build());
    }

    /**
     * Every completion callback calls this before it posts its result. The cancelAll and
     * stopForeground here therefore remove the progress notification but not the result
     * notification that follows.
     */
    private void updateNotificationCompleted(){
        notificationManager.cancelAll();
        stopForeground(true);
        releaseWakelock();
    }

    /**
     * A new builder is used so the progress bar and ongoing state of the shared builder do not
     * carry over. The title is prefixed with the service's current id, so 42 and "Done" give "(42)
     * Done".
     */
    private NotificationCompat.Builder createDoneNotification(String title, String text){
        NotificationCompat.Builder notification;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            notification = new NotificationCompat.Builder(this);
        }

        // BigTextStyle lets the multi-line failure text expand. Auto-cancel removes the
        // notification when it is tapped.
        notification.setSmallIcon(getNotificationIcon())
                .setColor(Color.parseColor("#3F51B5"))
                .setContentTitle("(" + idBaseEntity + ") " + title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setGroup("my_group")
                .setGroupSummary(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        return notification;
    }

    /**
     * Returns the same drawable on every Android version.
     */
    private int getNotificationIcon() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return R.drawable.ic_action_notes_icon;
    }
}
