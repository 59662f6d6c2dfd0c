/*
 * Runs as a short-lived foreground service that summarises DataModel's map of not-synced PM images
 * and starts UploadService once for each entity id. onStartCommand posts a notification, then
 * calls updateLists, which builds one summary PmImage per entity into pmImageList and calls
 * uploadData, then stops itself. The uploads themselves run in UploadService. Both steps read the
 * same DataModel map: updateLists to summarise it and uploadData to fetch each entity's images by
 * its string key.
 */
package com.teldabex.stsmapp.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.UploadService;
import com.teldabex.stsmapp.adapters.NotSyncedImagesAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.utilities.CommUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoImgSyncService extends Service {

    /**
     * Used both to create the channel and to build the foreground notification, so the two stay
     * matched on API 26 and later.
     */
    public final static String CHANNEL_ID = "ForegroundServiceChannel";
    List<PmImage> pmImageList = new ArrayList<>();
    List<PmImage> fuelImageList = new ArrayList<>();
    private NotSyncedImagesAdapter adapter;

    public AutoImgSyncService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Optional body text for the notification; it is null if the starter sent no such extra.
        String input = intent.getStringExtra("inputExtra");

        // The channel is created before the notification is built so that the notification has a
        // channel on API 26 and later.
        createNotificationChannel();

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);

        // setTimeoutAfter(5000) cancels the notification after five seconds if it is still
        // showing.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Checking pending Images.....")
                .setContentText(input)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setTimeoutAfter(5000)
                .build();



        startForeground(1, notification);

        // update data into lists and start the uploads
        updateLists(intent);

        // Stops right after handing off the work: updateLists runs synchronously, and the uploads
        // continue in the UploadService instances it started.
        stopSelf();

        // If the system kills the service, it is not recreated to redeliver this intent.
        return START_NOT_STICKY;
    }

    /**
     * With a non-empty list and a network connection, starts one UploadService per summary with
     * the entity id and all its images. Without a network nothing is started. An empty list stops
     * the service.
     */
    private void uploadData() {

        int pendingCount = pmImageList.size();
        if (pendingCount != 0) {

            if (CommUtils.isNetworkConnected(getApplicationContext())) {

                for (int i = 0; i < pendingCount; i++) {
                    PmImage pmImage = pmImageList.get(i);

                    Intent intent = new Intent(this, UploadService.class);
                    intent.putExtra("idBaseEntity", pmImage.getId());
                    // The DataModel map is keyed by the id as a string, so the Integer id goes
                    // through toString for the lookup.
                    intent.putParcelableArrayListExtra("images", getImagesListFromMaps(DataModel.getInstance().getPmNotSyncedImages().get(pmImage.getId().toString())));
                    startService(intent);
                }

            }

        } else {
            stopSelf();
        }

    }

    /**
     * Flattens a category-to-images map into one list in key iteration order. For example,
     * categories holding 3 and 2 images give a list of 5.
     */
    private ArrayList<PmImage> getImagesListFromMaps(Map<Integer, List<PmImage>> mp) {

        ArrayList<PmImage> imagesList = new ArrayList<>();

        for (Integer key :
                mp.keySet()) {
            imagesList.addAll(mp.get(key));
        }

        return imagesList;
    }

    /**
     * A null map stops the service, while an empty one starts no uploads. Otherwise the id,
     * details and date come from the first category's first image.
     */
    private void updateLists(Intent intent) {
        Map<String, Map<Integer, List<PmImage>>> pmNsyncImgMap = DataModel.getInstance().getPmNotSyncedImages();
        int count = 0;
        if (pmNsyncImgMap != null) {
            if (pmNsyncImgMap.size() > 0) {
                PmImage pmImage;
                for (Map.Entry<String, Map<Integer, List<PmImage>>> id_map : pmNsyncImgMap.entrySet()) {

                    pmImage = new PmImage();
                    // count both marks the first category (0) and sums images. For example,
                    // categories with 4 and 1 images give "Total Captured Images (5)".
                    count = 0;
                    for (Integer cat : id_map.getValue().keySet()) {
                        if (count == 0) {
                            // Integer.valueOf throws NumberFormatException if a key is not a
                            // decimal number.
                            pmImage.setId(Integer.valueOf(id_map.getKey()));
                            pmImage.setExtraDetais(id_map.getValue().get(cat).get(0).getExtraDetais());
                            pmImage.setName(getDate(id_map.getValue().get(cat)));
                            pmImage.setType("PM");
                        }
                        count = count + id_map.getValue().get(cat).size();
                    }
                    pmImage.setExtension("Total Captured Images (" + count + ")");
                    pmImageList.add(pmImage);
                }
                uploadData();
            }
        } else {
            stopSelf();
        }

    }

    // the date is taken from the dash-separated parts 1 to 3 of the first image name
    private String getDate(List<PmImage> list) {
        String[] date;
        // For a name like A-B-C-D-E this returns B-C-D. A name with fewer than four dash-separated
        // parts throws ArrayIndexOutOfBoundsException.
        date = list.get(0).getName().split("-");
        return date[1] + "-" + date[2] + "-" + date[3];
    }

    @Override
    public void onDestroy() {
        Log.i("EXIT", "ondestroy!");
        super.onDestroy();
    }

    /**
     * Re-creating a channel with an existing id keeps a single channel, so this can run on every
     * start.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
