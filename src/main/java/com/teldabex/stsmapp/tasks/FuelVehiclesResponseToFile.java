/*
 * Stores the fuel vehicle list from a given FuelVehiclesResponse in the app's files directory as a
 * serialized object, or reads it back. updateFromServerAndSave writes the response's list to
 * fuelvehicle_file.dat and records the save time in AppPreferences; it makes no network call
 * itself. updateFromFile replaces the held list with the file's contents. getFuelVehicles returns
 * whatever the last successful call left, and message holds the outcome text.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.FuelVehicle;
import com.teldabex.stsmapp.responses.FuelVehiclesResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Calendar;
import java.util.List;

public class FuelVehiclesResponseToFile {
    private String message;
    private List<FuelVehicle> fuelVehicles;
    private FuelVehiclesResponse response;
    private Context context = null;
    private Calendar current ;
    private boolean update;

    public FuelVehiclesResponseToFile(FuelVehiclesResponse response, Context context, boolean update) {
        this.response = response;
        this.context = context;
        this.update = update;
        // Taken once here, so the saved timestamp is the time this object was created, not the
        // time the file was written.
        current = Calendar.getInstance();
    }

    public void updateFromServerAndSave(){

                try {
                    // A null response only sets internet_error, and the file and the timestamp
                    // stay as they were.
                    if(response != null){
                        message = response.getResponseBean().getMessage();

                        File wDir = new File(context.getFilesDir().getAbsolutePath());
                        if (!wDir.exists()){
                            wDir.mkdir();
                        }
                        // GetFuelVehiclesTask reads and writes the same file name, so either class
                        // can load what the other saved.
                        ObjectOutput out = new ObjectOutputStream(new FileOutputStream(wDir+File.separator+"fuelvehicle_file.dat"));
                        try {
                            // The list must be serializable; otherwise writeObject throws an
                            // IOException and the message becomes save_error.
                            out.writeObject(response.getFuelVehiclesList());
                        } finally {
                            out.close();
                        }
                        fuelVehicles = response.getFuelVehiclesList();
                        // Written only after the file is closed, so a failed write leaves the
                        // previous timestamp.
                        AppPreferences.getInstance(context).setVehiclesLastUpdate(current.getTimeInMillis());
                    }else {
                        message= context.getString(R.string.internet_error);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    message= context.getString(R.string.save_error);
                } catch (IOException e) {
                    e.printStackTrace();
                    message= context.getString(R.string.save_error);
                }

    }

    public boolean updateFromFile() {

                File wDir = new File(context.getFilesDir().getAbsolutePath());
                ObjectInputStream input = null;
                try {
                    input = new ObjectInputStream(new FileInputStream(wDir + File.separator + "fuelvehicle_file.dat"));
                    fuelVehicles = (List<FuelVehicle>) input.readObject();
                    input.close();
                    return true;
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    SaveOfflineDataTask.closeQuietly(input);
                }
                // Reached after any caught failure, including FileNotFoundException for a missing
                // file; the method returns false and the held list is unchanged.
                message = context.getString(R.string.load_error);

        return false;
    }

    /**
     * Null until a save or load succeeds.
     */
    public List<FuelVehicle> getFuelVehicles() {
        return fuelVehicles;
    }
}
