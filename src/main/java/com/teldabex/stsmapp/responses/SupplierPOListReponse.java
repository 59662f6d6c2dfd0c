/*
 * Pairs a single POBean with a ResponseBean status. Both fields start null and are set only
 * through the setters.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.POBean;

public class SupplierPOListReponse {

    private POBean poBean;

    private ResponseBean responseBean;

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    public POBean getPoBean() {
        return poBean;
    }

    public void setPoBean(POBean poBean) {
        this.poBean = poBean;
    }
}
