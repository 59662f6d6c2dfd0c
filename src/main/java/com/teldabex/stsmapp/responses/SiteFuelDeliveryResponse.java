/*
 * Wraps one SiteFuelMovementBean, exposed under the siteFuelDeliveryBean accessors, together with
 * a ResponseBean status. Both fields start null and change only through their setters.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.SiteFuelMovementBean;

public class SiteFuelDeliveryResponse {

    private SiteFuelMovementBean siteFuelDeliveryBean;

    private ResponseBean responseBean;

    public SiteFuelMovementBean getSiteFuelDeliveryBean() {
        return siteFuelDeliveryBean;
    }

    public void setSiteFuelDeliveryBean(SiteFuelMovementBean siteFuelDeliveryBean) {
        this.siteFuelDeliveryBean = siteFuelDeliveryBean;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
