/*
 * Shows a 12-hour TimePickerDialog preset to a given time, or to now, pushed forward by
 * alertBefore minutes, and reports the chosen time to an onTimeSelected listener as hour, minute
 * and an "hh:mm AM/PM" string. The inputs are held in fields set by setData, not in the arguments
 * bundle.
 */
package com.teldabex.stsmapp.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.util.Calendar;

public class TimeFragmentDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    onTimeSelected listener;
    int hour, minutes, alertBefore;

    public static TimeFragmentDialog newInstance(onTimeSelected listener, int hour, int minutes, int alertBefore) {
        TimeFragmentDialog fragment = new TimeFragmentDialog();
        fragment.setData(listener, hour, minutes, alertBefore);
        return fragment;
    }

    public void setData(onTimeSelected listener, int hour, int minutes, int alertBefore) {
        this.listener = listener;
        this.hour = hour;
        this.minutes = minutes;
        this.alertBefore = alertBefore;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = DateTimeUtilities.getInstance().getNow();

        // An hour of 25, outside the 0 to 23 range, selects the current time.
        if (hour == 25) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minutes = calendar.get(Calendar.MINUTE);
        }

        // Carries extra minutes into hours and wraps past midnight: 23:50 with alertBefore 15
        // gives 65 minutes, then hour (23 + 1) % 24 = 0 and minute 5, so 00:05.
        minutes = minutes + alertBefore;
        hour = (hour + minutes / 60) % 24;
        minutes = minutes % 60;

        return new TimePickerDialog(getActivity(), R.style.DateDialogTheme, this, hour, minutes, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String timeFull;
        String min;
        if (minute<10) min = "0"+minute; else min = String.valueOf(minute);
        // For example, 13:07 gives "01:07 PM", 12:30 gives "12:30 PM", and 0:05 gives "00:05 AM".
        if (hourOfDay>=12) {
            int hour = hourOfDay == 12 ? 12 : hourOfDay-12;
            if (hour <10) timeFull = "0"+hour+":"+min+" PM"; else timeFull = hour+":"+min+" PM";
        }
        else {
            if (hourOfDay<10) timeFull = "0"+hourOfDay+":"+min+" AM"; else timeFull = hourOfDay+":"+min+" AM";
        }
        // The listener is optional; with none set, the chosen time is dropped.
        if (listener != null)
            listener.onTimeSelected(hourOfDay, minute, timeFull);
    }

    public interface onTimeSelected {
        void onTimeSelected(int hourOfDay, int minute, String time);
    }
}
