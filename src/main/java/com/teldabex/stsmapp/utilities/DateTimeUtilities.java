package com.teldabex.stsmapp.utilities;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.views.Dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time labels, and the guard that the device takes its time from the network. A DateBean
 * holds plain fields, so it is labelled as it reads: its fields are laid on a calendar of the
 * formatter's own zone.
 */
public class DateTimeUtilities {

    private static DateTimeUtilities instance;

    /**
     * Schedule date label, e.g. "Mon, 05 Feb 2024". It starts with the weekday, as the calendar
     * screen compares its first three letters with the weekday of a day.
     */
    public SimpleDateFormat dateFormatUtc = utc(new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH));
    /**
     * Schedule day label: the weekday, e.g. "Monday".
     */
    public SimpleDateFormat dayFormatUtc = utc(new SimpleDateFormat("EEEE", Locale.ENGLISH));

    private SimpleDateFormat dateBeanFormatUtc = utc(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH));
    private SimpleDateFormat timeFormatUtc = utc(new SimpleDateFormat("hh:mm a", Locale.ENGLISH));
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    private DateTimeUtilities() {
    }

    public static DateTimeUtilities getInstance() {
        if (instance == null)
            instance = new DateTimeUtilities();
        return instance;
    }

    private static SimpleDateFormat utc(SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * Date of the bean, e.g. "05 Feb 2024"; a null bean gives "".
     */
    public String formatDateBeanUtc(DateBean dateBean) {
        return dateBean == null ? "" : dateBeanFormatUtc.format(toDate(dateBean, dateBeanFormatUtc.getTimeZone()));
    }

    /**
     * Time of the bean in 12-hour form, e.g. "01:05 PM", as the time picker shows it; a null bean
     * gives "".
     */
    public String formatTime(DateBean dateBean) {
        return dateBean == null ? "" : timeFormat.format(toDate(dateBean, timeFormat.getTimeZone()));
    }

    public String formatTimeUtc(DateBean dateBean) {
        return dateBean == null ? "" : timeFormatUtc.format(toDate(dateBean, timeFormatUtc.getTimeZone()));
    }

    /**
     * Month is 0-based, as Calendar.MONTH. Fields the bean lacks stay at the epoch's.
     */
    private Date toDate(DateBean dateBean, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        if (dateBean.getYear() != null)
            calendar.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
        if (dateBean.getHours() != null)
            calendar.set(Calendar.HOUR_OF_DAY, dateBean.getHours());
        if (dateBean.getMinutes() != null)
            calendar.set(Calendar.MINUTE, dateBean.getMinutes());
        return calendar.getTime();
    }

    /**
     * Settings.Global.AUTO_TIME; unset, Android's own default applies, which is on.
     */
    public static boolean isTimeAutomatic(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
    }

    /**
     * Asks the user to turn on automatic date and time; Yes opens the date settings.
     */
    public static void alertTurnOnTimeAutomatic(final FragmentActivity activity) {
        Dialog.showTwoButtonDialog("Automatic date & time is off",
                "Please turn on automatic date and time to continue. Open the settings now?",
                R.string.yes, R.string.no, activity, new Dialog.onTwoButtonsDialogClickListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
    }
}
