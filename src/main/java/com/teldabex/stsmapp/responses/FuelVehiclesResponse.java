/*
 * Pairs a list of FuelVehicle items with a ResponseBean status. Both fields start null and change
 * only through the setters, so callers must handle a reply where either one was never set.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.FuelVehicle;

import java.util.List;

public class FuelVehiclesResponse {
    private List<FuelVehicle> fuelVehiclesList;
    private ResponseBean responseBean;

    public List<FuelVehicle> getFuelVehiclesList() {
        return fuelVehiclesList;
    }

    public void setFuelVehiclesList(List<FuelVehicle> fuelVehiclesList) {
        this.fuelVehiclesList = fuelVehiclesList;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
