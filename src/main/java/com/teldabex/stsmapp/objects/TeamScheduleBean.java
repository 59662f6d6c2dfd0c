/*
 * Holds a schedule entry with a label, a value and a list of day entries, built on PMBean's done
 * and not-done counters. It is carried between Android components as a Parcel. writeToParcel calls
 * the superclass first and then writes its own three fields. The Parcel constructor reads them in
 * the same order after super(in), so the two must change together.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class TeamScheduleBean extends PMBean  implements Parcelable,Serializable{
    private String label;
    private String value;
    private List<ScheduleDayBean> children;



    /**
     * Zeroes the inherited done and not-done counters through PMBean's setters, so a new entry
     * starts with no counts.
     */
    public TeamScheduleBean(){
        setDone(0);
        setNotDone(0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(label);
        dest.writeString(value);
        // A null children list is written as a null marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(children);
    }

    protected TeamScheduleBean(Parcel in) {
        super(in);
        label = in.readString();
        value = in.readString();
        children = in.createTypedArrayList(ScheduleDayBean.CREATOR);
    }

    public static final Creator<TeamScheduleBean> CREATOR = new Creator<TeamScheduleBean>() {
        @Override
        public TeamScheduleBean createFromParcel(Parcel in) {
            return new TeamScheduleBean(in);
        }

        @Override
        public TeamScheduleBean[] newArray(int size) {
            return new TeamScheduleBean[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ScheduleDayBean> getChildren() {
        return children;
    }

    public void setChildren(List<ScheduleDayBean> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
