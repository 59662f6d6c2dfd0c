package com.teldabex.stsmapp.CalanderView.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * A class to proper image load
 */
public class ImageUtils {

    /**
     * Loads the image using drawable
     * @param imageView An ImageView to set
     * @param imageSource A source of image (drawable / resource id)
     */
    public static void loadImage(ImageView imageView, Object imageSource) {
        // A Drawable is used as given and an Integer is read as a resource id; any other type,
        // like null, leaves the ImageView unchanged.
        if (imageSource == null) return;
        Drawable drawable = null;
        if (imageSource instanceof Drawable) {
            drawable = (Drawable) imageSource;
        }
        if (imageSource instanceof Integer) {
            drawable = ContextCompat.getDrawable(imageView.getContext(), (Integer) imageSource);
        }

        // If no drawable was resolved, the view keeps its current image.
        if (drawable == null) return;

        imageView.setImageDrawable(drawable);
    }

    private ImageUtils() {

    }
}
