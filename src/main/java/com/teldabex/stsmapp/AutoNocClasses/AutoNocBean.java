/*
 * Serializable data holder for one ticket record as exchanged within the app: site identity, fault
 * and event details, timing as both Date and preformatted String fields, status, a shared comment
 * list, and fuel and generator readings. The same type is reused as a container, since four list
 * fields hold further AutoNocBean instances grouped by ticket state. No field is computed or
 * cross-checked here: every accessor reads or assigns one field directly, so callers must keep
 * related fields such as status and statusId, or startTime and startTimeStr, consistent
 * themselves.
 */
package com.teldabex.stsmapp.AutoNocClasses;

import com.teldabex.stsmapp.InocClasses.objects.NocCommentBean;
import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * AutoNocBean
 * Holds TTs Info
 */
public class AutoNocBean implements Serializable {
    /**
     * Fixed stream identifier: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException, so keep it unless the serialized form is meant to
     * break.
     */
    private static final long serialVersionUID = -7069813316524546578L;
    private Integer nocId;
    private String reference;
    private Integer siteId;
    private String siteNumber;
    private String siteName;
    private String faultName;
    private String eventReasonName;
    private String event;
    /**
     * The Date fields and the matching String fields (startTimeStr, endTimeStr) are stored
     * independently; setting one never updates the other.
     */
    private Date startTime;
    private Date logTime;
    private Date endTime;
    private String endTimeStr;
    private String startTimeStr;
    private String remarks;
    private Double mttr;
    private String eta;
    private String ettr;
    private String status;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the Integer counters
     * around it.
     */
    private int sitesAffected;
    private Integer msCycle;
    private Integer fuelConsumedMovementId;
    private Integer spareFormId;
    private Integer downTime;
    private String engineer;
    private String number;
    private String comment;
    private String nocShiftType;
    /**
     * Kept separately from the String status field; neither setter derives one from the other.
     */
    private Integer statusId;
    private Integer userId;
    /**
     * Serializing this bean also serializes this list and the lists below, so it succeeds only if
     * their element types are themselves Serializable.
     */
    private List<NocCommentBean> commentList;
    /**
     * These four self-typed lists start as null and stay null until set, so a caller reading them
     * from a bean built only as a single ticket must handle null.
     */
    private List<AutoNocBean> pendingTTs;
    private List<AutoNocBean> completedTTS;
    private List<AutoNocBean> workInProgressTTs;
    private List<AutoNocBean> notAcceptedListTTs;
    private String ttTitle;
    private String siteIdStr;
    private String nocTtNo;
    /**
     * These three flags start as false, but their setters accept null, so a getter can still
     * return null after an explicit set.
     */
    private Boolean validated = false;
    private Boolean notIncludedInHrPenalty = false;
    private Boolean locked = false;
    /**
     * Starts as an empty list, so callers can add readings without a null check unless
     * setGeneratorsRunHours(null) has been called.
     */
    private List<GeneratorRunHoursBean> generatorsRunHours = new ArrayList<>();
    /**
     * Defaults to zero rather than null, so arithmetic on a fresh bean works; fuelData below has
     * no default and reads null.
     */
    private BigDecimal currentLevel = BigDecimal.ZERO;
    private Boolean fuelData;

    /**
     * Returns the stored list itself, so changes made through it are visible to every holder of
     * this bean.
     */
    public List<GeneratorRunHoursBean> getGeneratorsRunHours() {
        return generatorsRunHours;
    }

    /**
     * Stores the caller's list reference without copying, so later changes by the caller show up
     * here.
     */
    public void setGeneratorsRunHours(List<GeneratorRunHoursBean> generatorsRunHours) {
        this.generatorsRunHours = generatorsRunHours;
    }

    public BigDecimal getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Accepts null, which replaces the zero default.
     */
    public void setCurrentLevel(BigDecimal currentLevel) {
        this.currentLevel = currentLevel;
    }

    public Integer getFuelConsumedMovementId() {
        return fuelConsumedMovementId;
    }

    public void setFuelConsumedMovementId(Integer fuelConsumedMovementId) {
        this.fuelConsumedMovementId = fuelConsumedMovementId;
    }

    public Boolean getFuelData() {
        return fuelData;
    }

    public void setFuelData(Boolean fuelData) {
        this.fuelData = fuelData;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<NocCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<NocCommentBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Returns 0 for a bean whose count was never set.
     */
    public int getSitesAffected() {
        return sitesAffected;
    }

    public void setSitesAffected(int sitesAffected) {
        this.sitesAffected = sitesAffected;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getEttr() {
        return ettr;
    }

    public void setEttr(String ettr) {
        this.ettr = ettr;
    }

    public Integer getNocId() {
        return nocId;
    }

    public void setNocId(Integer nocId) {
        this.nocId = nocId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public String getFaultName() {
        return faultName;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public String getEventReasonName() {
        return eventReasonName;
    }

    public void setEventReasonName(String eventReasonName) {
        this.eventReasonName = eventReasonName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getLogTime() {
        return logTime;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Double getMttr() {
        return mttr;
    }

    public void setMttr(Double mttr) {
        this.mttr = mttr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNocShiftType() {
        return nocShiftType;
    }

    public void setNocShiftType(String nocShiftType) {
        this.nocShiftType = nocShiftType;
    }

    public Integer getMsCycle() {
        return msCycle;
    }

    public void setMsCycle(Integer msCycle) {
        this.msCycle = msCycle;
    }

    public Integer getSpareFormId() {
        return spareFormId;
    }

    public void setSpareFormId(Integer spareFormId) {
        this.spareFormId = spareFormId;
    }

    public Integer getDownTime() {
        return downTime;
    }

    public void setDownTime(Integer downTime) {
        this.downTime = downTime;
    }

    public String getEngineer() {
        return engineer;
    }

    public void setEngineer(String engineer) {
        this.engineer = engineer;
    }

    /**
     * May return null only if setValidated(null) was called; otherwise false or the last value
     * set.
     */
    public Boolean getValidated() {
        return validated;
    }

    public void setValidated(Boolean validated) {
        this.validated = validated;
    }

    public Boolean getNotIncludedInHrPenalty() {
        return notIncludedInHrPenalty;
    }

    public void setNotIncludedInHrPenalty(Boolean notIncludedInHrPenalty) {
        this.notIncludedInHrPenalty = notIncludedInHrPenalty;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns null until setPendingTTs is called; the same holds for the other three state lists.
     */
    public List<AutoNocBean> getPendingTTs() {
        return pendingTTs;
    }

    public void setPendingTTs(List<AutoNocBean> pendingTTs) {
        this.pendingTTs = pendingTTs;
    }

    public List<AutoNocBean> getWorkInProgressTTs() {
        return workInProgressTTs;
    }

    public void setWorkInProgressTTs(List<AutoNocBean> workInProgressTTs) {
        this.workInProgressTTs = workInProgressTTs;
    }

    public List<AutoNocBean> getCompletedTTS() {
        return completedTTS;
    }

    public void setCompletedTTS(List<AutoNocBean> completedTTS) {
        this.completedTTS = completedTTS;
    }

    public List<AutoNocBean> getNotAcceptedListTTs() {
        return notAcceptedListTTs;
    }

    public void setNotAcceptedListTTs(List<AutoNocBean> notAcceptedListTTs) {
        this.notAcceptedListTTs = notAcceptedListTTs;
    }

    public void setTtTitle(String ttTitle) { this.ttTitle = ttTitle; }
    public String getTtTitle() {
        return ttTitle;
    }
    public void setStatusId(Integer statusId) { this.statusId = statusId; }
    /**
     * Writes the same nocTtNo field as setNocTtNo, so either name can be used and the later call
     * wins.
     */
    public void setTtNo(String nocTtNo) { this.nocTtNo = nocTtNo; }
    public void setStartTimeStr(String startTimeStr){ this.startTimeStr = startTimeStr; }
    /**
     * Writes the same siteIdStr field as setSiteIdStr; both setters are interchangeable.
     */
    public void setSiteIDStr(String siteIdStr) {this.siteIdStr = siteIdStr;}
    public String getNocTtNo() { return nocTtNo; }
    public void setNocTtNo(String nocTtNo) { this.nocTtNo = nocTtNo; }
    public String getSiteIdStr() { return siteIdStr; }
    public void setSiteIdStr(String siteIdStr) { this.siteIdStr = siteIdStr; }
    public Integer getStatusId() { return statusId; }
    public String getStartTimeStr() { return startTimeStr; }
    public Integer getUserId() { return userId; }

    public void setUserId(Integer userId) { this.userId = userId; }
}
