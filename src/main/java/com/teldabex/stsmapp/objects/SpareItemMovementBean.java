/*
 * Plain mutable record of one spare-part movement, filled and read one field at a time through its
 * accessors. It holds only boolean, Integer and String fields, all of which are serializable, so
 * Java serialization can write an instance whole.
 */
package com.teldabex.stsmapp.objects;

import java.io.Serializable;

/**
 * One spare part taken from a warehouse for a job: fromLocationId is the warehouse, itemQuantity
 * the quantity taken and maxQty the quantity that was available.
 */
public class SpareItemMovementBean implements Serializable {

    /**
     * Starts false, the default for a boolean field, until setIsChanged is called.
     */
    private boolean isChanged;
    private Integer fromLocationId;
    private String fromLocationName;
    /**
     * Ids and quantities are boxed Integers, so each is null until its setter runs; unboxing one
     * into an int while it is null throws a NullPointerException.
     */
    private Integer itemId;
    private String itemName;
    private String code;
    private Integer maxQty;
    private Integer itemQuantity;

    public void setIsChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    public Integer getFromLocationId() {
        return fromLocationId;
    }

    public void setFromLocationId(Integer fromLocationId) {
        this.fromLocationId = fromLocationId;
    }

    public String getFromLocationName() {
        return fromLocationName;
    }

    public void setFromLocationName(String fromLocationName) {
        this.fromLocationName = fromLocationName;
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

    public Integer getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(Integer maxQty) {
        this.maxQty = maxQty;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }

    /**
     * The value is stored as given, with no check against maxQty and no check for a negative
     * count.
     */
    public void setItemQuantity(Integer itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
