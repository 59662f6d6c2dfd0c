/*
 * Gets one location fix from the platform LocationManager and passes it to a listener. The
 * constructor records which of the GPS and network providers are enabled. execute() then checks
 * permission, logs the last known location and registers this object for updates on the main
 * looper. The first onLocationChanged call reports the fix with count and unregisters, so each run
 * gives at most one callback. Nothing happens when neither fine nor coarse location permission is
 * granted.
 */
package com.teldabex.stsmapp.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;

public class CheckLM_GpsTask extends AsyncTask<Void, Void, Void> implements
        LocationListener
{

    /**
     * Static and reset to 0 by every constructor; nothing in this class changes it, so listeners
     * receive 0.
     */
    private static int count;
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 0;
    /**
     * Static, so the newest task's listener receives fixes, including fixes that reach an older
     * task that is still registered.
     */
    private static onConnectedListener s_listener;
    private Activity activity;
    private LocationManager locationManager;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;

    public interface onConnectedListener
    {
        void onConnected(Location location, int count);
    }

    public CheckLM_GpsTask(Activity activity, onConnectedListener listener)
    {
        this.activity = activity;
        s_listener = listener;
        count = 0 ;

        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Provider states are read once here, so this task does not see a provider that is
        // switched on or off later.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // getting GPS status
        Log.d("isGPSEnabled:", "isGPSEnabled: " + isGPSEnabled);
        Log.d("isGPSEnabled:", "isGPSEnabled: " + isGPSEnabled);

        // getting network status
        Log.d("isNetworkEnabled:", "isNetworkEnabled: " + isNetworkEnabled);
        Log.d("isNetworkEnabled:", "isNetworkEnabled: " + isNetworkEnabled);
    }

    @Override
    protected Void doInBackground(Void... voids)
    {

        // Either permission is enough; only when both are denied does the task end without logging
        // or requesting updates.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        if (locationManager != null) {
            Location location = null;
            if (isNetworkEnabled) {
                location = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            }
            if (isGPSEnabled) {
                // Runs after the network lookup, so with both providers on the GPS result replaces
                // it, even when the GPS result is null.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (location != null) {
                Log.d("lastLocation:","lastLocation: "+ location.toString());
                Log.d("lastLocation:","lastLocation: "+ location.toString());

            } else {
                Log.d("lastLocation:","lastLocation: "+ "null");
                Log.d("lastLocation:","lastLocation: "+ "null");

            }
            // Requested even when there is no last known location, since the listener's fix comes
            // from these updates.
            startLocationUpdates();

        }
        return null;
    }


    // Requests location updates from the enabled providers on the main looper
    private void startLocationUpdates()
    {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(MIN_TIME_BW_UPDATES)
                .setFastestInterval(MIN_TIME_BW_UPDATES)
                .setSmallestDisplacement(1f);

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        if (isNetworkEnabled) {
            // A minimum time and distance of 0 ask for every fix. The main looper is passed
            // because this runs on the worker thread, and callbacks are then delivered on the main
            // thread.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    0,
                    this,
                    Looper.getMainLooper()
            );
        }

        // If GPS enabled, request updates from the GPS provider
        if (isGPSEnabled) {
                // With both providers enabled, the same listener is registered with each of them,
                // and the first fix from either provider is the one reported.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        0,
                        this,
                        Looper.getMainLooper()
                );
            }


    }

    @Override
    public void onLocationChanged(Location location)
    {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        Log.d("onLocationChanged ", "onLocationChanged msg : " + msg);

                // Runs on the main thread because the updates were registered on the main looper.
                s_listener.onConnected(location, count);
        Log.d("msg", "msg count == 0: " + msg);
        // removeUpdates drops this listener from every provider it was registered with, so later
        // fixes no longer reach the listener.
        stopListener();

    }

    public void stopListener() {
            // If both permissions have since been revoked, the method returns without removing the
            // updates.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return;

            if(locationManager != null){
              Log.d("locationManager != null", "locationManager.removeUpdates(this);");
            locationManager.removeUpdates(this);
            }
    }


    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

}
