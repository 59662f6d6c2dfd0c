/*
 * Builds a store visit record from a JSON object. Each key is copied only when it is present and
 * not JSON null, so missing keys leave the field null instead of taking a default such as 0 or
 * false. The fields are public and also have getters and setters, which the constructor uses.
 * visitDate and checkInTime are never filled from JSON. scheduleDate is read as epoch milliseconds
 * into a Calendar.
 */
package com.teldabex.stsmapp.objects;

import java.util.Calendar;

import org.json.JSONObject;

public class Store {
    public Integer id;
    public Integer branchId;
    public Integer storeId;
    public String branchName;
    public Calendar scheduleDate;
    public Boolean skipped;
    public Boolean isManualCheckout;
    public Integer storeVisit;
    public Integer saleVisit;
    public Integer returnVisit;
    public Integer receiptVisit;
    public Calendar visitDate;
    public Calendar checkInTime;
    public Integer locationFlag;
    public Integer timeFlag;
    public String duration;
    public Integer variance;
    public Integer brandGroupId;
    public String latLong;

    /**
     * isNull is true for a missing key and for an explicit JSON null. This guard stops optInt from
     * turning either case into 0. For example, {"id":5} gives id 5 while branchId stays null. A
     * present value that cannot be coerced to a number, such as "abc", still becomes 0.
     */
    public Store(JSONObject o){
        if(!o.isNull("id")){
            this.setId(o.optInt("id"));
        }
        if(!o.isNull("branchId")){
            this.setBranchId(o.optInt("branchId"));
        }
        if(!o.isNull("storeId")){
            this.setStoreId(o.optInt("storeId"));
        }
        if(!o.isNull("storeVisit")){
            this.setStoreVisit(o.optInt("storeVisit"));
        }
        if(!o.isNull("saleVisit")){
            this.setSaleVisit(o.optInt("saleVisit"));
        }
        if(!o.isNull("returnVisit")){
            this.setReturnVisit(o.optInt("returnVisit"));
        }
        if(!o.isNull("receiptVisit")){
            this.setReceiptVisit(o.optInt("receiptVisit"));
        }
        if(!o.isNull("locationFlag")){
            this.setLocationFlag(o.optInt("locationFlag"));
        }
        if(!o.isNull("timeFlag")){
            this.setTimeFlag(o.optInt("timeFlag"));
        }
        if(!o.isNull("variance")){
            this.setVariance(o.optInt("variance"));
        }
        if(!o.isNull("brandGroupId")){
            this.setBrandGroupId(o.optInt("brandGroupId"));
        }
        if(!o.isNull("branchName")){
            // The guard ensures a value exists, so the null fallback is not reached. Non-string
            // values are converted to text, so a number 12 becomes "12".
            this.setBranchName(o.optString("branchName",null));
        }
        if(!o.isNull("duration")){
            this.setDuration(o.optString("duration", null));
        }
        if(!o.isNull("latLong")){
            this.setLatLong(o.optString("latLong", null));
        }
        if(!o.isNull("skipped")){
            // optBoolean accepts true, false, and the strings "true" or "false". Any other present
            // value becomes false instead of leaving the field null.
            this.setSkipped(o.optBoolean("skipped"));
        }
        if(!o.isNull("isManualCheckout")){
            this.setManualCheckout(o.optBoolean("isManualCheckout"));
        }
        // Calendar.getInstance gives a calendar in the device's default time zone, and its time is
        // then replaced by the JSON value. A value of 0 means the epoch start, and a non-numeric
        // value also gives 0.
        if(!o.isNull("scheduleDate")){
            this.setScheduleDate(Calendar.getInstance());
            this.scheduleDate.setTimeInMillis(o.optLong("scheduleDate"));
        }
    }
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public Calendar getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Calendar scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Boolean getSkipped() {
        return skipped;
    }

    public void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }

    public Boolean getManualCheckout() {
        return isManualCheckout;
    }

    /**
     * The getter and setter are named manualCheckout, but they read and write the isManualCheckout
     * field.
     */
    public void setManualCheckout(Boolean manualCheckout) {
        isManualCheckout = manualCheckout;
    }

    public Integer getStoreVisit() {
        return storeVisit;
    }

    public void setStoreVisit(Integer storeVisit) {
        this.storeVisit = storeVisit;
    }

    public Integer getSaleVisit() {
        return saleVisit;
    }

    public void setSaleVisit(Integer saleVisit) {
        this.saleVisit = saleVisit;
    }

    public Integer getReturnVisit() {
        return returnVisit;
    }

    public void setReturnVisit(Integer returnVisit) {
        this.returnVisit = returnVisit;
    }

    public Integer getReceiptVisit() {
        return receiptVisit;
    }

    public void setReceiptVisit(Integer receiptVisit) {
        this.receiptVisit = receiptVisit;
    }

    public Calendar getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Calendar visitDate) {
        this.visitDate = visitDate;
    }

    public Calendar getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(Calendar checkInTime) {
        this.checkInTime = checkInTime;
    }

    public Integer getLocationFlag() {
        return locationFlag;
    }

    public void setLocationFlag(Integer locationFlag) {
        this.locationFlag = locationFlag;
    }

    public Integer getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(Integer timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getVariance() {
        return variance;
    }

    public void setVariance(Integer variance) {
        this.variance = variance;
    }

    public Integer getBrandGroupId() {
        return brandGroupId;
    }

    public void setBrandGroupId(Integer brandGroupId) {
        this.brandGroupId = brandGroupId;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

}
