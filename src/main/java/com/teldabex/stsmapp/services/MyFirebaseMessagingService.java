/*
 * Turns incoming FCM messages into system notifications, but only while a user id is stored.
 * onMessageReceived runs three steps in a fixed order that share instance fields. First the title
 * and message are read. Then setIntentWithData picks the screen to open and sets isCm or isNoc.
 * Last, createAndOpenNotification posts the notification, filtered by those flags and the user's
 * preferences. onNewToken stores each refreshed registration token in AppPreferences.
 */
package com.teldabex.stsmapp.services;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldabex.stsmapp.AutoNocClasses.AutoNocView;
import com.teldabex.stsmapp.CMView;
import com.teldabex.stsmapp.InocClasses.NocView;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.SchedulingActivity;
import com.teldabex.stsmapp.utilities.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationUtils notificationUtils;

    private String CHANNEL_ID = "MTSM_Server_Notifications";// The id of the channel.
    CharSequence name = "MTSM_channel"; // The user-visible name of the channel.
    String description = "Notifications for MTSM Push Notifications";

    private NotificationManager notificationManager;
    private NotificationChannel mChannel;
    private NotificationCompat.Builder notification;

    /**
     * Set by setIntentWithData for each message and read by createAndOpenNotification to decide
     * whether to post.
     */
    boolean isCm = false;
    boolean isNoc = false;

    /**
     * Hold the last parsed title and message; if parsing throws, they keep earlier values, which
     * start empty.
     */
    String title = "";
    String message = "";
    Intent intent = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages are dropped unless the stored user id is non-null and non-zero.
        if (AppPreferences.getInstance(getApplicationContext()).getUserId()!=null &&
                AppPreferences.getInstance(getApplicationContext()).getUserId()!=0) {
            updateTitleAndMessageFromRemoteMsg(remoteMessage);
            setIntentWithData();
            createAndOpenNotification();
        }
    }

    private void createAndOpenNotification() {



        // Using the current time as the request code gives each message its own PendingIntent, and
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // On API 26 and later, notifications need a channel; re-creating it with the same id
            // keeps a single channel.
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values are in milliseconds: wait 100, vibrate 200, pause 300, vibrate 400.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            mChannel.setShowBadge(true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }

            notification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID);

            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("my_group", "my_group"));

        } else {
            // Before API 26 there are no channels, so the builder takes no channel id.
            notification = new NotificationCompat.Builder(MyFirebaseMessagingService.this);

        }

        notification.setContentTitle(title);
        notification.setContentText(message);
        notification.setAutoCancel(true);
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setContentIntent(pendingIntent);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.setSound(alarmSound);

        notification.setColor(Color.GRAY);
        notification.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // Whole seconds since the epoch, kept within int range by the modulo, give each
        // notification its own id. Two messages within the same second share an id, so the second
        // replaces the first.
        int newId = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

        notification.setNumber(1);

        //CM notifications only for users who can do CM, NOC notifications only when skipping is disabled
        if ((!isCm && !isNoc)
                || (isCm && AppPreferences.getInstance(getApplicationContext()).isCanDoCm())
                || (isNoc && !AppPreferences.getInstance(getApplicationContext()).isSkipBtnEnabled())) {
            // Messages that set neither flag, Auto ones included, are always posted.
            notificationManager.notify(newId, notification.build());
        }


    }


    /**
     * A message without "ID:" opens MainActivity whatever its title. Otherwise the title is
     * checked in this order: exactly "Corrective Maintenance" opens CMView, containing "NOC" opens
     * NocView, and containing "Auto" opens AutoNocView. A title holding both NOC and Auto
     * therefore opens NocView.
     */
    private void setIntentWithData() {
        // Reset on every message so that flags from the previous message do not carry over.
        isCm = false;
        isNoc = false;
        if (!isNocId(message)) {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        } else if (title.equals("Corrective Maintenance")) {
            intent = new Intent(MyFirebaseMessagingService.this, CMView.class);
            intent.putExtra("msg", message);
            // A unique action makes this intent differ from earlier ones, because intent matching
            // ignores extras such as msg.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            isCm = true;
        } else if (title.contains("NOC")) {
            intent = new Intent(MyFirebaseMessagingService.this, NocView.class);
            intent.putExtra("msg", message);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            isNoc = true;
        } else if (title.contains("Auto")) {
            intent = new Intent(MyFirebaseMessagingService.this, AutoNocView.class);
            intent.putExtra("msg", message);
            intent.setAction(Long.toString(System.currentTimeMillis()));
        } else {
            intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        }
    }

    /**
     * For each of title and body, the data payload wins over the notification payload. If a key is
     * missing and there is no notification payload, the exception is caught and logged.
     */
    private void updateTitleAndMessageFromRemoteMsg(RemoteMessage remoteMessage) {

        JSONObject data = new JSONObject(remoteMessage.getData());

        try {
            if (data.isNull("title"))
                title = remoteMessage.getNotification().getTitle();
            else
                title = data.getString("title");

            if (data.isNull("body"))
                message = remoteMessage.getNotification().getBody();
            else
                message = data.getString("body");
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * True only for non-null text containing "ID:" exactly, with case mattering.
     */
    private boolean isNocId(String msg) {
        if (msg != null && msg.contains("ID:"))
            return true;

        return false;
    }

    /**
     * Acts only while the app is in the foreground: it sends the text as a local
     * "pushNotification" broadcast and plays the notification sound. In the background it does
     * nothing.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * getString throws JSONException when title or body is missing, so such a message is only
     * logged. Otherwise a SchedulingActivity intent carrying the body is handed to
     * NotificationUtils.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            String title = json.getString("title");

            String message = json.getString("body");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);

            Intent resultIntent = new Intent(getApplicationContext(), SchedulingActivity.class);
            resultIntent.putExtra("message", message);

            // show notification message
            showNotificationMessage(getApplicationContext(), title, message, resultIntent);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void showNotificationMessage(Context context, String title, String message, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, intent);
    }

    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK together with CLEAR_TASK makes the opened activity start a fresh task, clearing
        // any existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent, imageUrl);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Stores each refreshed registration token so that it can be read back from
        // AppPreferences.
        AppPreferences.getInstance(getApplicationContext()).setToken(s);
    }
}
