/*
 * Holds static calendar helpers: one draws a short text centred on a small square bitmap for use
 * as a day icon, and one lists the dates lying between two calendars. The private constructor
 * keeps the class from being instantiated.
 */
package com.teldabex.stsmapp.CalanderView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * Draws onto a fixed 48×48 px bitmap. The size in sp is scaled by screen density and
     * truncated, e.g. 12 sp at density 2.0 gives 24 px. A null typeface falls back to default
     * bold.
     */
    public static Drawable getDrawableText(final Context context,
                                           String text,
                                           Typeface typeface,
                                           @ColorRes int textColorResId,
                                           int textSizeSp) {
        Resources resources = context.getResources();
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface == null ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD) : typeface);
        textPaint.setColor(ContextCompat.getColor(context, textColorResId));
        textPaint.setTextSize((int) (textSizeSp * resources.getDisplayMetrics().density));

        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        // Centres the text bounds: for text 20 px wide and 16 px tall, x = (48 − 20) / 2 = 14 and
        // the baseline y = (48 + 16) / 2 = 32.
        int x = (bitmap.getWidth() - textRect.width()) / 2;
        int y = (bitmap.getHeight() + textRect.height()) / 2;

        canvas.drawText(text, x, y, textPaint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Accepts the two calendars in either order by swapping them when the end comes first, so the
     * helper always receives the earlier date first.
     */
    public static ArrayList<Calendar> getDatesRange(Calendar startCalendar, Calendar endCalendar) {

        if (endCalendar.before(startCalendar)) {
            return getCalendarsBetweenDates(endCalendar.getTime(), startCalendar.getTime());
        } else {
            return getCalendarsBetweenDates(startCalendar.getTime(), endCalendar.getTime());
        }
    }

    private static ArrayList<Calendar> getCalendarsBetweenDates(Date startDate, Date endDate) {
        ArrayList<Calendar> datesInRange = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);

        long endTimeMillis = endCalendar.getTimeInMillis();
        long startTimeMillis = startCalendar.getTimeInMillis();

        long diffMillis = endTimeMillis - startTimeMillis;
        // toDays truncates, so a gap of 3 days 23 hours counts as 3.
        long diffDays = TimeUnit.MILLISECONDS.toDays(diffMillis);

        // Runs from i = 1 up to diffDays − 1, so neither end date is included. For example, 1 Jan
        // to 5 Jan gives 4 days and returns 2, 3 and 4 Jan. Gaps under 2 days return an empty
        // list. Each clone is added to the list before being shifted, which still works because
        // the list holds the same object that add then changes.
        for (int i = 1; i < diffDays; i++) {
            Calendar calendar = (Calendar) startCalendar.clone();
            datesInRange.add(calendar);
            calendar.add(Calendar.DAY_OF_MONTH, i);
        }

        return datesInRange;
    }
}
