package com.teldabex.stsmapp.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts the camera from a fragment for a photo file that it names, and keeps that file's path,
 * name and extension for the fragment's onActivityResult.
 */
public class CameraUtility {

    private static final String AUTHORITY = "com.teldabex.stsmapp.fileprovider";

    private Fragment fragment;
    private String currentPhotoPath;
    private String fileName;

    public CameraUtility(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The camera of a fragment recreated while the camera app was open, with the photo file it
     * had asked for (see saveState); null when the saved state holds no photo.
     */
    public static CameraUtility restore(Fragment fragment, Bundle savedState) {
        if (savedState == null || !savedState.containsKey("currentPhotoPath")) {
            return null;
        }
        CameraUtility cameraUtility = new CameraUtility(fragment);
        cameraUtility.currentPhotoPath = savedState.getString("currentPhotoPath");
        cameraUtility.fileName = savedState.getString("fileName");
        return cameraUtility;
    }

    public void saveState(Bundle outState) {
        outState.putString("currentPhotoPath", currentPhotoPath);
        outState.putString("fileName", fileName);
    }

    /**
     * The file is made under Pictures/PM, CM or Fuel, then the entity id, in the app's external
     * files (its internal files when there is no external storage). Its name is the component
     * title, "_", the prefix, then "-" and the time, e.g. "Battery_before-05-02-2024-101530.jpg":
     * the text before the first "_" is the component and the "-" parts 1 to 3 are the date.
     */
    public void openCameraFromFragment(int requestCode, String prefix, boolean isPm, boolean isCm, boolean isWarehouse,
                                       String entityId, String componentTitle) {
        Context context = fragment.requireContext();
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null)
            pictures = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures, (isCm ? "CM" : isPm || isWarehouse ? "PM" : "Fuel") + File.separator + entityId);
        dir.mkdirs();

        String time = new SimpleDateFormat("dd-MM-yyyy-HHmmss", Locale.ENGLISH).format(new Date());
        fileName = componentTitle + "_" + prefix + "-" + time + ".jpg";
        File photo = new File(dir, fileName);
        try {
            photo.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        currentPhotoPath = photo.getAbsolutePath();

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The image subtype, as the upload's Content-Type takes it ("image/jpeg").
     */
    public String getFileExtension() {
        return "jpeg";
    }
}
