/*
 * Builds drawables for the calendar views. The one method stacks a text drawable from
 * CalendarUtils over a filled circle in the app's primary color. LayerDrawable draws its layers in
 * array order, so the text lands on top.
 */
package com.teldabex.stsmapp.CalanderView.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.core.content.ContextCompat;

import com.teldabex.stsmapp.CalanderView.CalendarUtils;
import com.teldabex.stsmapp.R;

public final class DrawableUtils {

    /**
     * The class is static-only, so it has no instances.
     */
    private DrawableUtils() {
    }

    /**
     * The text in white on a filled circle, as a day's badge on the calendar.
     */
    public static Drawable getCircleDrawableWithText(Context context, String text) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The intrinsic size is in pixels, so the badge is 48 by 48 px whatever the screen
        // density.
        circle.setIntrinsicWidth(48);
        circle.setIntrinsicHeight(48);
        Drawable textDrawable = CalendarUtils.getDrawableText(context, text, null, android.R.color.white, 12);
        return new LayerDrawable(new Drawable[]{circle, textDrawable});
    }
}
