/*
 * Pairs a cmId value with a ResponseBean status. The boxed Integer lets an absent id stay null
 * rather than 0.
 */
package com.teldabex.stsmapp.responses;

public class SaveCmResponse {
    private Integer cmId;
    private ResponseBean responseBean;

    public Integer getCmId() {
        return cmId;
    }

    public void setCmId(Integer cmId) {
        this.cmId = cmId;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
