package com.teldabex.stsmapp.objects;

import java.io.Serializable;

/**
 * One stock item of a warehouse. qty is the quantity available, value the quantity already taken
 * for a job, enteredQty the quantity the user types, and title the name of the warehouse shown as
 * a section title.
 */
public class WarehouseItem implements Serializable {

    private Integer warehouseId;
    private Integer itemId;
    private String itemName;
    private String code;
    private Integer qty;
    private Integer value;
    private int enteredQty;
    private String title;

    public WarehouseItem() {
    }

    /**
     * Copies every field. The Integer ids are the same objects as in the original.
     */
    public WarehouseItem(WarehouseItem item) {
        this.warehouseId = item.warehouseId;
        this.itemId = item.itemId;
        this.itemName = item.itemName;
        this.code = item.code;
        this.qty = item.qty;
        this.value = item.value;
        this.enteredQty = item.enteredQty;
        this.title = item.title;
    }

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public int getEnteredQty() {
        return enteredQty;
    }

    public void setEnteredQty(int enteredQty) {
        this.enteredQty = enteredQty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
