/*
 * Carries a list of POSuppliersBean entries, held under the singular name poSupplierBean, with a
 * ResponseBean status. Both fields stay null until they are set.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.POSuppliersBean;

import java.util.List;

public class SuppliersResponse {
    private List<POSuppliersBean> poSupplierBean;
    private ResponseBean responseBean;

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    public List<POSuppliersBean> getPoSupplierBean() {
        return poSupplierBean;
    }

    public void setPoSupplierBean(List<POSuppliersBean> poSupplierBean) {
        this.poSupplierBean = poSupplierBean;
    }
}
