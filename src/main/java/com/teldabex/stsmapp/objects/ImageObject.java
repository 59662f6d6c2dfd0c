package com.teldabex.stsmapp.objects;

import android.graphics.Bitmap;

/**
 * A photo shown in a list: its thumbnail and the path of its file.
 */
public class ImageObject {

    private Bitmap image;
    private String path;

    public ImageObject(Bitmap image, String path) {
        this.image = image;
        this.path = path;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }
}
