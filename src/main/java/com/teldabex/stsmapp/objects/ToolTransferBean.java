/*
 * Holds one tool transfer: source and target location ids, user and mapper ids, a reference,
 * remarks, a date, and the spare item movements it contains. It implements only Serializable, so
 * it moves by Java serialization, and every nested type must be serializable too. The movement
 * list starts empty and can be filled item by item through the add method or replaced whole
 * through the setter.
 */
package com.teldabex.stsmapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolTransferBean implements Serializable{
    private Integer operationId;
    private Integer toLocation;
    private Integer jobLocation;
    private Integer preferredLocationId;
    private Integer parentJobLocation;
    private Integer idAppuser;
    private Integer mapperId;
    private String reference;
    private String remarks;
    private DateBean date;
    /**
     * Starts as an empty list, so the getter returns a list on a new instance. The setter can
     * still replace it with null.
     */
    private List<SpareItemMovementBean> spareItemMovementBeanList=new ArrayList<>();
    public Integer getOperationId() {
        return operationId;
    }

    public void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public Integer getToLocation() {
        return toLocation;
    }

    public void setToLocation(Integer toLocation) {
        this.toLocation = toLocation;
    }

    public Integer getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(Integer jobLocation) {
        this.jobLocation = jobLocation;
    }

    public Integer getPreferredLocationId() {
        return preferredLocationId;
    }

    public void setPreferredLocationId(Integer preferredLocationId) {
        this.preferredLocationId = preferredLocationId;
    }

    public Integer getParentJobLocation() {
        return parentJobLocation;
    }

    public void setParentJobLocation(Integer parentJobLocation) {
        this.parentJobLocation = parentJobLocation;
    }

    public Integer getIdAppuser() {
        return idAppuser;
    }

    public void setIdAppuser(Integer idAppuser) {
        this.idAppuser = idAppuser;
    }

    public Integer getMapperId() {
        return mapperId;
    }

    public void setMapperId(Integer mapperId) {
        this.mapperId = mapperId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public List<SpareItemMovementBean> getSpareItemMovementBeanList() {
        return spareItemMovementBeanList;
    }

    public void setSpareItemMovementBeanList(List<SpareItemMovementBean> spareItemMovementBeanList) {
        this.spareItemMovementBeanList = spareItemMovementBeanList;
    }
    /**
     * Recreates the list if the setter left it null, then appends the item. Duplicates and null
     * items are accepted as given.
     */
    public void addSpareItemMovementBeanListItem(SpareItemMovementBean item){
        if (spareItemMovementBeanList==null){
            spareItemMovementBeanList=new ArrayList<>();
        }
        this.spareItemMovementBeanList.add(item);
    }
}
