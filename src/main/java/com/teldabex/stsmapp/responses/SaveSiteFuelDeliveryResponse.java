/*
 * Pairs a deliveryId with a ResponseBean status. The boxed Integer leaves the id null, not 0, when
 * it was never set.
 */
package com.teldabex.stsmapp.responses;

public class SaveSiteFuelDeliveryResponse {

    private Integer deliveryId;

    private ResponseBean responseBean;

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }


    public Integer getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(Integer deliveryId) {
        this.deliveryId = deliveryId;
    }
}
