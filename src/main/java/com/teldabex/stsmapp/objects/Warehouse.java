package com.teldabex.stsmapp.objects;

import java.io.Serializable;
import java.util.List;

/**
 * A warehouse and the stock items it holds. Lists of it are written to files, so every item must
 * stay Serializable.
 */
public class Warehouse implements Serializable {

    private Integer warehouseId;
    private String warehouseName;
    private List<WarehouseItem> items;

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public List<WarehouseItem> getItems() {
        return items;
    }

    public void setItems(List<WarehouseItem> items) {
        this.items = items;
    }
}
