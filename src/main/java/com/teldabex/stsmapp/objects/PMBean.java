/*
 * Keeps two boxed counters, done and notDone, with text getters for display. The parcel code
 * writes both with writeValue, so null counters survive the trip. addDone, subNotDone and
 * getCompletionRate unbox the counters, so both must be set before those are called.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PMBean implements Parcelable, Serializable {

    private Integer done;
    private Integer notDone;

    public PMBean() {

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(done);
        out.writeValue(notDone);

    }

    protected PMBean(Parcel in) {
        this.done = (Integer) in.readValue(Integer.class.getClassLoader());
        this.notDone = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PMBean> CREATOR = new Parcelable.Creator<PMBean>() {
        @Override
        public PMBean createFromParcel(Parcel in) {
            return new PMBean(in);
        }

        @Override
        public PMBean[] newArray(int size) {
            return new PMBean[size];
        }
    };

    public Integer getDone() {
        return done;
    }

    public void setDone(Integer done) {
        this.done = done;
    }

    public Integer getNotDone() {
        return notDone;
    }

    public String getNotDoneLbl() {
        return (notDone == null) ? "0" : notDone.toString();
    }


    public void subNotDone(int notDone) {
        // Unboxes notDone, so a null counter throws NullPointerException; with notDone at 5,
        // subNotDone(2) leaves 3.
        this.notDone -= notDone;
    }

    public void addDone(int done) {
        this.done += done;
    }

    public void setNotDone(Integer notDone) {
        this.notDone = notDone;
    }

    public String getCompletionRate() {
        // With done at 3 and notDone at 2 this returns "3/5"; a null in either counter throws
        // while unboxing.
        return this.done + "/" + (this.done + this.notDone);
    }

    public String getOpenedPms() {
        // String concatenation turns a null notDone into "null", while getNotDoneLbl gives "0";
        // getDonePms calls toString and throws on a null done.
        return "" + this.notDone;
    }

    public String getDonePms() {
        return this.done.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
