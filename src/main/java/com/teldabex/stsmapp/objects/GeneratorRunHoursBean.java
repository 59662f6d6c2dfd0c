/*
 * Holds one generator's meter readings, namely hrm, run hours and last-service hours and date,
 * together with status, automation mode and remarks. Label getters turn missing values into
 * display text, and setHrmLbl parses typed hours. The object moves through a Parcel or Java
 * serialization. writeToParcel and the Parcel constructor must keep the same field order: nullable
 * boxed fields use writeValue and readValue, BigDecimals are serialized, and the date travels as
 * milliseconds with -1 meaning null.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.stsmapp.utilities.DateTimeUtilities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GeneratorRunHoursBean implements Parcelable, Serializable
        {

        private Integer id;
        private Integer idSiteGenerator;
        private Integer idSite;
        private String name;
        private String engineName;
        private Float capacity;
        private BigDecimal hrm;
        private BigDecimal runHoursRMS;
        private DateBean dateBean;
        private BigDecimal lastServiceRH;
        private Date lastServiceDate;
        public Integer meterStatus;
        public Integer automationMode;
        public String remarks;
        public String automationRemarks;

public GeneratorRunHoursBean() {
        }


@Override
public void writeToParcel(Parcel out, int flags){
        // writeValue stores a type tag with the value, so a null Integer reads back as null, which
        // writeInt could not represent.
        out.writeValue(id);
        out.writeValue(idSiteGenerator);
        out.writeValue(idSite);
        out.writeString(name);
        out.writeString(engineName);
        out.writeValue(capacity);
        // writeSerializable accepts null and readSerializable returns null for it, so unset
        // readings survive the round trip.
        out.writeSerializable(hrm);
        out.writeSerializable(runHoursRMS);
        out.writeParcelable(dateBean, flags);
        // The date is written before lastServiceRH, the reverse of the field declaration order,
        // and the constructor reads it in that position. Date(0) writes 0 and reads back as the
        // epoch; the single instant -1 ms reads back as null.
        out.writeLong(lastServiceDate != null ? lastServiceDate.getTime() : -1);
        out.writeSerializable(lastServiceRH);
        // Same order and encoding as the Parcel constructor reads them
        out.writeValue(meterStatus);
        out.writeValue(automationMode);
        out.writeString(remarks);
        out.writeString(automationRemarks);
        }

/**
 * Must read exactly in write order; reading one field out of turn shifts every later read onto the
 * wrong bytes.
 */
protected GeneratorRunHoursBean(Parcel in){
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSiteGenerator = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idSite = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.engineName = in.readString();
        this.capacity = (Float) in.readValue(Float.class.getClassLoader());
        this.hrm = (BigDecimal) in.readSerializable();
        this.runHoursRMS = (BigDecimal) in.readSerializable();
        this.dateBean = in.readParcelable(DateBean.class.getClassLoader());
        long tmpLastServiceDate = in.readLong();
        this.lastServiceDate = tmpLastServiceDate == -1 ? null : new Date(tmpLastServiceDate);
        this.lastServiceRH = (BigDecimal) in.readSerializable();
        this.meterStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.automationMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remarks = in.readString();
        this.automationRemarks = in.readString();
        }

/**
 * Android rebuilds parcelled objects through this static field, which nothing in the code
 * references directly.
 */
@SuppressWarnings("unused")
public static final Parcelable.Creator<GeneratorRunHoursBean> CREATOR = new Parcelable.Creator<GeneratorRunHoursBean>(){
@Override
public GeneratorRunHoursBean createFromParcel(Parcel source){
        return new GeneratorRunHoursBean(source);
        }

@Override
public GeneratorRunHoursBean[] newArray(int size){
        return new GeneratorRunHoursBean[size];
        }
        };

public Integer getId() {
        return id;
        }

public void setId(Integer id) {
        this.id = id;
        }

public Integer getIdSiteGenerator() {
        return idSiteGenerator;
        }

public void setIdSiteGenerator(Integer idSiteGenerator) {
        this.idSiteGenerator = idSiteGenerator;
        }

public Integer getIdSite() {
        return idSite;
        }

public void setIdSite(Integer idSite) {
        this.idSite = idSite;
        }

public String getName() {
        return name;
        }

public void setName(String name) {
        this.name = name;
        }

public String getEngineName() {
        return engineName;
        }

public void setEngineName(String engineName) {
        this.engineName = engineName;
        }

public Float getCapacity() {
        return capacity;
        }

public String getCapacityLbl() {
            // Float.toString applies when capacity is set, so 7.5f shows as "7.5"; null shows as
            // "0".
            return (capacity == null )? "0" : capacity.toString();
        }

public void setCapacity(Float capacity) {
        this.capacity = capacity;
        }

public String getHrmLbl() {
            return (hrm != null)? hrm.toString() : "0";
        }

/**
 * Null or empty text, or text that is not a number (such as a lone "."), leaves the current hrm
 * unchanged. BigDecimal keeps the scale, so "12.50" comes back as "12.50" from getHrmLbl.
 */
public void setHrmLbl(String hrm) {
            // Whitespace passes this check but BigDecimal does not trim it, so " " or " 12" throws
            // inside the try and also leaves hrm unchanged.
            if(hrm != null && hrm.length() > 0)
                try {
                    this.hrm = new BigDecimal(hrm);
                } catch (NumberFormatException e) {
                    // the hrm stays as it was
                }
        }

public BigDecimal getHrm() {
            return hrm;
        }

public void setHrm(BigDecimal hrm) {
            this.hrm = hrm;
        }

public BigDecimal getRunHoursRMS() {
        return runHoursRMS;
        }

public void setRunHoursRMS(BigDecimal runHoursRMS) {
        this.runHoursRMS = runHoursRMS;
        }

public DateBean getDateBean() {
        return dateBean;
        }

public void setDateBean(DateBean dateBean) {
        this.dateBean = dateBean;
        }

public Date getLastServiceDate() {
        return lastServiceDate;
        }

public String getLastServiceDateLbl() {
            // Null shows as "N/A"; otherwise the date is formatted with the shared dateFormatUtc
            // formatter.
            return (lastServiceDate == null) ? "N/A" : DateTimeUtilities.getInstance().dateFormatUtc.format(this.lastServiceDate);
        }

public void setLastServiceDate(Date lastServiceDate) {
        this.lastServiceDate = lastServiceDate;
        }

public BigDecimal getLastServiceRH() {
        return lastServiceRH;
        }

public String getLastServiceRHLbl() {
            // Null shows as "0"; otherwise BigDecimal keeps its scale, so 120.0 shows as "120.0".
            return (lastServiceRH != null)? lastServiceRH.toString() : "0";
        }

public void setLastServiceRH(BigDecimal lastServiceRH) {
        this.lastServiceRH = lastServiceRH;
        }

public Integer getMeterStatus() {
        return meterStatus;
        }

public void setMeterStatus(Integer meterStatus) {
        this.meterStatus = meterStatus;
        }

public String getRemarks() {
        return remarks;
        }

public void setRemarks(String remarks) {
        this.remarks = remarks;
        }

public Integer getAutomationMode() {
        return automationMode;
        }

/**
 * The parameter is stored into automationMode, the same field that the parcel code writes and
 * reads.
 */
public void setAutomationMode(Integer automationModeId) {
        this.automationMode = automationModeId;
        }

public String getAutomationRemarks() {
        return automationRemarks;
        }

public void setAutomationRemarks(String automationRemarks) {
        this.automationRemarks = automationRemarks;
        }

@Override
public int describeContents(){
        return 0;
        }
        }
