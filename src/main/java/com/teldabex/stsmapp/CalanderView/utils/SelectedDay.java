package com.teldabex.stsmapp.CalanderView.utils;

import android.view.View;

import java.util.Calendar;

/**
 * A class to keep selected day.
 * It keeps not only a Calendar object but a View as well
 */
public class SelectedDay {

    private View mView;

    private Calendar mCalendar;

    public SelectedDay(Calendar calendar) {
        mCalendar = calendar;
    }

    public SelectedDay(View view, Calendar calendar) {
        mView = view;
        mCalendar = calendar;
    }

    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * Compares by calendar against a SelectedDay, a library SelectedDay or a Calendar.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof com.applandeo.materialcalendarview.utils.SelectedDay) {
            return getCalendar().equals(((com.applandeo.materialcalendarview.utils.SelectedDay) o).getCalendar());
        } else if (o instanceof SelectedDay) {
            return getCalendar().equals(((SelectedDay) o).getCalendar());
        } else if (o instanceof Calendar) {
            return getCalendar().equals(o);
        }
        return super.equals(o);
    }
}
