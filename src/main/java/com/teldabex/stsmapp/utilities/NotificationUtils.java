/*
 * Posts each push message as its own high-importance notification whose tap opens the caller's
 * intent, with a downloaded picture when an image address yields one and with expandable text
 * otherwise. A process-wide counter gives each notification a fresh id that also keys its
 * PendingIntent. Two helpers stand apart from posting: one plays the default notification sound,
 * the other reports whether any foreground process lists this app's package.
 */
package com.teldabex.stsmapp.utilities;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.teldabex.stsmapp.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts push messages as notifications whose tap opens the given intent.
 */
public class NotificationUtils {

    /**
     * The channel creation and the builder must use the same id; on Android O and later a
     * notification posted to a channel that doesn't exist is not shown.
     */
    private static final String CHANNEL_ID = "MTSM_Server_Notifications";

    /**
     * Seeded from the current time in whole seconds, reduced modulo Integer.MAX_VALUE, so ids
     * differ from an earlier run of the process; for example, a seed of 1000 gives the first
     * notification id 1001.
     */
    private static final AtomicInteger nextNotificationId =
            new AtomicInteger((int) (System.currentTimeMillis() / 1000 % Integer.MAX_VALUE));

    private Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void showNotificationMessage(String title, String message, Intent intent) {
        showNotificationMessage(title, message, intent, null);
    }

    /**
     * With an image address, the picture is fetched and shown expanded; without one, or when it
     * can't be fetched, the message is shown as text.
     */
    public void showNotificationMessage(String title, String message, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every call; creating a channel that already exists with the same values
            // does nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "MTSM_channel", NotificationManager.IMPORTANCE_HIGH));
        }
        // The same id serves as the request code, so each notification gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT can't overwrite the extras of an earlier notification whose
        // intent matches this one.
        int notificationId = nextNotificationId.incrementAndGet();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);

        // The download runs on the calling thread and blocks it until the picture arrives or
        // fails.
        Bitmap bitmap = imageUrl == null || imageUrl.isEmpty() ? null : getBitmapFromURL(imageUrl);
        // A null bitmap covers three cases: no address was given, the fetch failed, or the data
        // wasn't an image.
        if (bitmap != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        else
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // Because every id is new, this adds a notification and never replaces an earlier one.
        manager.notify(notificationId, builder.build());
    }

    /**
     * Any exception while connecting or reading is printed and turned into null, so the caller
     * falls back to text.
     */
    private Bitmap getBitmapFromURL(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new java.net.URL(address).openConnection();
            InputStream input = connection.getInputStream();
            // Returns null when the stream doesn't decode as an image.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void playNotificationSound() {
        // There may be no default ringtone, in which case nothing is played.
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null)
            ringtone.play();
    }

    /**
     * True unless one of the app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list means no foreground process was found, so the method reports background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // A process can host several packages, so every name in the list is checked
                    // against this app's package.
                    for (String name : process.pkgList) {
                        if (name.equals(context.getPackageName()))
                            return false;
                    }
                }
            }
        }
        return true;
    }
}
