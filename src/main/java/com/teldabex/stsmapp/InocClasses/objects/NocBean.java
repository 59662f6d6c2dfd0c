/*
 * Holds one record's data as a plain bean, with a getter and setter per field and no other logic.
 * It implements Serializable, so a whole instance can go into an Intent extra, as the list adapter
 * does when a card is tapped. Every field travels with it, including the nested NocBean lists, the
 * comment beans and the generator beans. Setters store the reference they are given and getters
 * return it, so lists and Dates are shared with the caller and not copied. Most fields start null,
 * but a few have explicit defaults.
 */
package com.teldabex.stsmapp.InocClasses.objects;

import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NocBean implements Serializable {

    /**
     * Pinned so the serialized form's class check does not depend on the compiler-computed
     * default. Keep it unchanged as long as field changes stay serialization-compatible.
     */
    private static final long serialVersionUID = -7069813316524546578L;

    private Integer nocId;
    private String reference;
    private Integer siteId;
    private String siteNumber;
    private String faultName;
    private String eventReasonName;
    private String event;
    /**
     * Primitive, so it reads 0 rather than null when it was never set.
     */
    private int sitesAffected;
    private Date startTime;
    private Date logTime;
    private Date endTime;
    private String eta;
    private String ettr;
    private String number;
    private String remarks;
    private String engineer;
    private String status;
    private Integer statusId;
    private Integer msCycle;
    private Integer spareFormId;
    private Integer downTime;
    private Double mttr;
    private Integer userId;
    private String siteName;
    private String comment;
    /**
     * Null until setCommentList is called; no empty list is created here.
     */
    private List<NocCommentBean> commentList;
    private String endTimeStr;
    private String nocShiftType;
    private String startTimeStr;
    private String nocTtNo;
    /**
     * Searched together with reference by the list adapter's filter, which calls toString on both.
     * Neither may be null for items passed to that adapter.
     */
    private String siteIdStr;
    private String ttTitle;
    /**
     * Boolean wrappers with no default, so these two may be null, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean isSiteVisitRequired;
    private Boolean isSiteVisitOptional;
    /**
     * These three start as false, not null.
     */
    private Boolean validated = false;
    private Boolean notIncludedInHrPenalty = false;
    private Boolean locked = false;
    /**
     * Lists of this same type, which start null. Each nested bean is serialized along with its
     * parent.
     */
    private List<NocBean> pendingTTs;
    private List<NocBean> workInProgressTTs;
    private List<NocBean> completedTTS;
    private List<NocBean> notAcceptedListTTs;
    /**
     * Starts as an empty list, unlike the other lists, so a caller can add to it without a null
     * check until a setter replaces it.
     */
    private List<GeneratorRunHoursBean> generatorsRunHours = new ArrayList<>();
    /**
     * Starts at zero, not null.
     */
    private BigDecimal currentLevel = BigDecimal.ZERO;
    private Integer fuelConsumedMovementId;
    /**
     * Has no default, so it is null until set.
     */
    private Boolean fuelData;


    public Boolean getIsSiteVisitOptional() {
        return isSiteVisitOptional;
    }

    public void setIsSiteVisitOptional(Boolean siteVisitOptional) {
        isSiteVisitOptional = siteVisitOptional;
    }

    /**
     * Returns the live list, so additions made through it change this bean.
     */
    public List<GeneratorRunHoursBean> getGeneratorsRunHours() {
        return generatorsRunHours;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes show up here too.
     */
    public void setGeneratorsRunHours(List<GeneratorRunHoursBean> generatorsRunHours) {
        this.generatorsRunHours = generatorsRunHours;
    }

    public BigDecimal getCurrentLevel() {
        return currentLevel;
    }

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

    /**
     * Shown as card text and matched by the adapter's search.
     */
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

    /**
     * Date is mutable and the same object is returned, so changing it changes this bean.
     */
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
     * Like the other list getters, this returns the stored list or null, never a copy.
     */
    public List<NocBean> getPendingTTs() {
        return pendingTTs;
    }

    public void setPendingTTs(List<NocBean> pendingTTs) {
        this.pendingTTs = pendingTTs;
    }

    public List<NocBean> getWorkInProgressTTs() {
        return workInProgressTTs;
    }

    public void setWorkInProgressTTs(List<NocBean> workInProgressTTs) {
        this.workInProgressTTs = workInProgressTTs;
    }

    public List<NocBean> getCompletedTTS() {
        return completedTTS;
    }

    public void setCompletedTTS(List<NocBean> completedTTS) {
        this.completedTTS = completedTTS;
    }

    public List<NocBean> getNotAcceptedListTTs() {
        return notAcceptedListTTs;
    }

    public void setNotAcceptedListTTs(List<NocBean> notAcceptedListTTs) {
        this.notAcceptedListTTs = notAcceptedListTTs;
    }

    public void setTtTitle(String ttTitle) {
        this.ttTitle = ttTitle;
    }

    public String getTtTitle() {
        return ttTitle;
    }


    /**
     * Stored apart from the status string; nothing in this class keeps the two in step.
     */
    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    /**
     * Writes the same field as setNocTtNo, so either name sets the value that getNocTtNo returns.
     */
    public void setTtNo(String ttNo) {
        this.nocTtNo = ttNo;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    /**
     * Writes the same field as setSiteIdStr; the two names differ only in letter case.
     */
    public void setSiteIDStr(String siteIDStr) {
        this.siteIdStr = siteIDStr;
    }

    /**
     * Leaves every field at its declared default.
     */
    public NocBean() {
        super();

    }

    public String getNocTtNo() {
        return nocTtNo;
    }

    public void setNocTtNo(String nocTtNo) {
        this.nocTtNo = nocTtNo;
    }

    /**
     * Read by the adapter both for card text and for search.
     */
    public String getSiteIdStr() {
        return siteIdStr;
    }

    public void setSiteIdStr(String siteIdStr) {
        this.siteIdStr = siteIdStr;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Returns null when the value was never set.
     */
    public Boolean getIsSiteVisitRequired() {
        return isSiteVisitRequired;
    }

    public void setIsSiteVisitRequired(Boolean siteVisitRequired) {
        isSiteVisitRequired = siteVisitRequired;
    }
}
