/*
 * Holds four values, an app user id, a company id, a device id and an iOS flag, in boxed fields.
 * Any value that was never set stays null instead of defaulting to 0 or false.
 */
package com.teldabex.stsmapp.params;

public class GetUserParam {

    private Integer idAppUser;
    private Integer company;
    private String deviceId;
    private Boolean isIOS;

    public Integer getIdAppUser() {
        return idAppUser;
    }

    public void setIdAppUser(Integer idAppUser) {
        this.idAppUser = idAppUser;
    }

    public Integer getCompany() {
        return company;
    }

    public void setCompany(Integer company) {
        this.company = company;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Boolean getIsIOS() {
        return isIOS;
    }

    public void setIsIOS(Boolean isIOS) {
        this.isIOS = isIOS;
    }

}
