package com.teldabex.stsmapp.AutoNocClasses;

/**
 * Body of an Auto-NOC ticket update. Gson writes the fields as they are; a field never set is
 * left out.
 */
public class AutoNocDTO {

    private Integer userId;
    private Integer nocId;
    private Integer statusId;
    private Boolean siteVisitRequired;
    private String actionTaken;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setNocId(Integer nocId) {
        this.nocId = nocId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setSiteVisitRequired(Boolean siteVisitRequired) {
        this.siteVisitRequired = siteVisitRequired;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }
}
