package com.teldabex.stsmapp.objects;

import android.graphics.Bitmap;

/**
 * A promotion photo: an ImageObject with an optional caption (null for none).
 */
public class PromotionImageListObject extends ImageObject {

    private String text;

    public PromotionImageListObject(Bitmap image, String path, String text) {
        super(image, path);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
