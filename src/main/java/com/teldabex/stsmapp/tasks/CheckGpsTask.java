/*
 * Connects a Google Play services location client and passes it to a listener once
 * GpsUtilities.checkGPS accepts it. The constructor builds the client and registers this object
 * for its connection callbacks, and execute() then connects it off the main thread. On a first
 * run, when the client is not yet connected, the task only blocks for up to 2000 ms, and the
 * listener is reached later through onConnected. On a run with an already connected client, the
 * task checks GPS and calls the listener directly from the worker thread. A connection failure
 * that has a resolution starts that resolution from the activity.
 */
package com.teldabex.stsmapp.tasks;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldabex.stsmapp.utilities.GpsUtilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

public class CheckGpsTask extends AsyncTask<Void, Void, Void> implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    public String TAG = CheckGpsTask.class.getCanonicalName();
    /**
     * Static, so every new task replaces the client that earlier tasks and other code read through
     * this field.
     */
    public static GoogleApiClient mGoogleApiClient;
    Activity activity;
    GpsUtilities gpsUtilities;
    private int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private onConnectedListener listener;

    public CheckGpsTask(Activity activity, onConnectedListener listener) {
        this.activity = activity;
        this.listener = listener;

        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        gpsUtilities = new GpsUtilities(activity);

    }

    @Override
    protected Void doInBackground(Void... voids) {

        if (!mGoogleApiClient.isConnected()) {
            // The connect result is ignored here; the listener is called only if the client's
            // onConnected callback fires.
            mGoogleApiClient.blockingConnect(2000, TimeUnit.MILLISECONDS);
        } else if (gpsUtilities.checkGPS(mGoogleApiClient, activity))
            listener.onConnected(mGoogleApiClient);
        return null;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Rechecks the connection before checkGPS, which takes the client and the activity, and
        // calls the listener only when both pass.
        if (mGoogleApiClient.isConnected() && gpsUtilities.checkGPS(mGoogleApiClient, activity))
            listener.onConnected(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // The request code is what the activity receives back in its result for this
                // resolution.
                connectionResult.startResolutionForResult(activity, CONNECTION_FAILURE_RESOLUTION_REQUEST);
           /*
           * Thrown if Google Play services canceled the original
           * PendingIntent
           */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
       /*
        * If no resolution is available, log the error code.
        */
            Log.i(TAG, "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, location.toString());
    }

    public interface onConnectedListener {
        void onConnected(GoogleApiClient client);
    }

}
