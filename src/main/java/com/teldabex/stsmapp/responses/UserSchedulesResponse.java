/*
 * Bundles a TeamScheduleBean, a list of Warehouse items, a list of Pm entries and a ResponseBean
 * status into one reply. Each part is set separately and is null until its setter runs.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.TeamScheduleBean;
import com.teldabex.stsmapp.objects.Warehouse;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole reply go through Java serialization. That succeeds only
 * if every object the fields refer to is serializable too.
 */
public class UserSchedulesResponse implements Serializable {


    private TeamScheduleBean scheduleList;
    private List<Warehouse> warehouseItemsList;
    private List<Pm> syncedList;
    private ResponseBean responseBean;
    public List<Pm> getSyncedList() {
        return syncedList;
    }

    public void setSyncedList(List<Pm> syncedList) {
        this.syncedList = syncedList;
    }

    public TeamScheduleBean getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(TeamScheduleBean scheduleList) {
        this.scheduleList = scheduleList;
    }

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
