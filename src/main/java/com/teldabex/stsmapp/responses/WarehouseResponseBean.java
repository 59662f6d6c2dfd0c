/*
 * Pairs a list of Warehouse items with a ResponseBean status; the same list type also appears in
 * UserSchedulesResponse. Both fields stay null until their setters run.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.Warehouse;

import java.util.List;

public class WarehouseResponseBean {

    private ResponseBean responseBean;
    private List<Warehouse> warehouseItemsList;

    public List<Warehouse> getWarehouseItemsList() {
        return warehouseItemsList;
    }

    public void setWarehouseItemsList(List<Warehouse> warehouseItemsList) {
        this.warehouseItemsList = warehouseItemsList;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
