/*
 * Extends PMBean with one day's data: a label holding epoch milliseconds, a list of Pm entries, a
 * count of unsynced PMs, and day and date labels derived from that label. formDateLbls must run
 * before the day and date labels, and so getSearchLbl, have values. Parceling writes the PMBean
 * part first, then this class's fields.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class ScheduleDayBean extends PMBean  implements Parcelable ,Serializable{

    public ScheduleDayBean(){}

    private String label;
    private Object value;
    private String dayLbl;
    private String dateLbl;

    private String sitesSearchLbl;
    /**
     * Marked transient, so Java serialization skips it, and it is not written to the parcel
     * either.
     */
    private transient Integer initPos;

    private List<Pm> values;
    private Integer numOfUnsyncPms;

    public String getLabel() {
        return label;
    }
    /**
     * Joins the day, date and site labels with single spaces. StringBuilder appends any null part
     * as the text null.
     */
    public String getSearchLbl(){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(dayLbl);
        stringBuilder.append(" ");
        stringBuilder.append(dateLbl);
        stringBuilder.append(" ");
        stringBuilder.append(sitesSearchLbl);
        return stringBuilder.toString();
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<Pm> getValues() {
        return values;
    }

    public void setValues(List<Pm> values) {
        this.values = values;
    }

    public Integer getNumOfUnsyncPms() {
        return numOfUnsyncPms;
    }

    /**
     * Returns the text 0 when the count is null.
     */
    public String getNumOfUnsyncPmsLbl() {
        if (this.numOfUnsyncPms==null)
            return "0";
        return this.numOfUnsyncPms.toString();
    }

    /**
     * Gives the number of Pm entries, or 0 when the list is null.
     */
    public String getNumOfChildrenLbl(){
        if (values==null)
            return "0";
        return values.size()+"";
    }
    public void setNumOfUnsyncPms(Integer numOfUnsyncPms) {
        this.numOfUnsyncPms = numOfUnsyncPms;
    }
    /**
     * Decrements the unsynced count. A null count becomes 0 instead. There is no lower bound, so a
     * count of 0 becomes -1.
     */
    public void subNumOfUnsyncPms() {
        if (this.numOfUnsyncPms==null)
            setNumOfUnsyncPms(0);
        else
        this.numOfUnsyncPms =this.numOfUnsyncPms-1;
    }

    public Integer getInitPos() {
        return initPos;
    }

    public void setInitPos(Integer initPos) {
        this.initPos = initPos;
    }

    public String getDayLbl() {
        return dayLbl;
    }
    public void setDayLbl(String dayLbl) {
        this.dayLbl = dayLbl;
    }

    public String getDateLbl() {
        return dateLbl;
    }

    public void setDateLbl(String dateLbl) {
        this.dateLbl = dateLbl;
    }
    /**
     * Parses label as epoch milliseconds into the given calendar, which is changed in place, then
     * formats the day and date labels in UTC with the utility's formatters. A null or non-numeric
     * label makes Long.parseLong throw NumberFormatException.
     */
    public void formDateLbls(Calendar calendar){
        calendar.setTimeInMillis(Long.parseLong(this.label));
        this.dayLbl = DateTimeUtilities.getInstance().dayFormatUtc.format(calendar.getTime());
        this.dateLbl =DateTimeUtilities.getInstance().dateFormatUtc.format(calendar.getTime());
    }

    public void setSitesSearchLbl(String sitesSearchLbl) {
        this.sitesSearchLbl = sitesSearchLbl;
    }
    public String getSitesSearchLbl(){
        return sitesSearchLbl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeValue(this.value);
        dest.writeTypedList(this.values);
        dest.writeValue(this.numOfUnsyncPms);
        dest.writeString(this.dayLbl);
        dest.writeString(this.dateLbl);
    }

    protected ScheduleDayBean(Parcel in) {
        super(in);
        this.label = in.readString();
        this.value = in.readValue(Object.class.getClassLoader());
        this.values = in.createTypedArrayList(Pm.CREATOR);
        this.numOfUnsyncPms = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dayLbl = in.readString();
        this.dateLbl = in.readString();
    }

    public static final Creator<ScheduleDayBean> CREATOR = new Creator<ScheduleDayBean>() {
        public ScheduleDayBean createFromParcel(Parcel source) {
            return new ScheduleDayBean(source);
        }

        public ScheduleDayBean[] newArray(int size) {
            return new ScheduleDayBean[size];
        }
    };

}
