/*
 * Pairs a poId value with a ResponseBean status. The boxed Integer lets an absent id stay null
 * rather than 0.
 */
package com.teldabex.stsmapp.responses;

public class SaveFuelPOBulkResponse {

    private Integer poId;
    private ResponseBean responseBean;

    public Integer getPoId() {
        return poId;
    }

    public void setPoId(Integer poId) {
        this.poId = poId;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
