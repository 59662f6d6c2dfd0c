/*
 * Maps six status names to fixed integer codes 1 through 6, which getValue returns.
 */
package com.teldabex.stsmapp.InocClasses.objects;

public enum NocStatusEnum {
    OPEN(1), CLOSED(2), Accepted(3), WorkInProcess(4), Pending(5), Clear(6);

    private int value;

    NocStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
