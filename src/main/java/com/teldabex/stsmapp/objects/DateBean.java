/*
 * Holds a date and time as five boxed Integers, any of which may be null. The Calendar constructor
 * fills all five from one Calendar. writeToParcel and DateBean(Parcel) move the fields in the same
 * order: day, month, year, hours, minutes.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A date and time held as plain numbers. month is 0-based like Calendar.MONTH, so January is 0.
 */
public class DateBean implements Parcelable, Serializable {

    /**
     * All five fields stay null after the no-argument constructor until their setters are called.
     */
    private Integer day;
    private Integer month;
    private Integer year;
    private Integer hours;
    private Integer minutes;

    public DateBean() {
    }

    /**
     * Copies the day, month, year, hour of day and minute of the calendar in its own time zone.
     */
    public DateBean(Calendar calendar) {
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
        // HOUR_OF_DAY is the 24-hour clock, 0 to 23, so 3 pm is stored as 15.
        this.hours = calendar.get(Calendar.HOUR_OF_DAY);
        this.minutes = calendar.get(Calendar.MINUTE);
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getHours() {
        return hours;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike writeInt, writeValue also records null, so an unset field is still null when read
        // back.
        dest.writeValue(this.day);
        dest.writeValue(this.month);
        dest.writeValue(this.year);
        dest.writeValue(this.hours);
        dest.writeValue(this.minutes);
    }

    protected DateBean(Parcel in) {
        // Each readValue matches one writeValue in writeToParcel. Changing the order on only one
        // side swaps the values, e.g. day and month.
        this.day = (Integer) in.readValue(Integer.class.getClassLoader());
        this.month = (Integer) in.readValue(Integer.class.getClassLoader());
        this.year = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hours = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minutes = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Parcel and Intent extras use CREATOR to rebuild a DateBean, e.g. when Pm(Parcel) reads its
     * dates.
     */
    public static final Creator<DateBean> CREATOR = new Creator<DateBean>() {
        public DateBean createFromParcel(Parcel source) {
            return new DateBean(source);
        }

        public DateBean[] newArray(int size) {
            return new DateBean[size];
        }
    };
}
