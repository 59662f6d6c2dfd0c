/*
 * A date picker dialog that will not accept a date earlier than the moment it opens. It passes the
 * chosen date to an onDateSelected callback with a one-based month.
 */
package com.teldabex.stsmapp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.teldabex.stsmapp.R;

import java.util.Calendar;

public class DateFragmentDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * These default to zero and are only filled from the calendar when the dialog is created with
     * all three still at zero.
     */
    int day, month, year;
    onDateSelected listener;

    public static DateFragmentDialog newInstance(onDateSelected listener) {
        DateFragmentDialog dateFragmentDialog = new DateFragmentDialog();
        dateFragmentDialog.setData(listener);
        return dateFragmentDialog;
    }

    public void setData(onDateSelected listener) {
        this.listener = listener;
    }

    public interface onDateSelected {
        public void onDateSelected(int year, int month, int day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from zero, so the month is raised by one first. For example,
        // March arrives as 2 and is passed on as 3. With no listener, the choice is dropped.
        if (listener != null)
            listener.onDateSelected(year, ++month, day);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        if (year == 0 && month == 0 && day == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) - 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DateDialogTheme, this, year, month, day);

        // The earliest selectable date is the current time taken when the dialog was built.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        return datePickerDialog;
    }

}
