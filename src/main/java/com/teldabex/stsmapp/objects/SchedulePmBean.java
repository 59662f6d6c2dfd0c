/*
 * Extends PMBean with a label and a single Pm value, and declares Java serialization without any
 * parcel code for these two fields.
 */
package com.teldabex.stsmapp.objects;

import java.io.Serializable;

public class SchedulePmBean extends PMBean implements Serializable {
    private String label;
    private Pm value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Pm getValue() {
        return value;
    }

    public void setValue(Pm value) {
        this.value = value;
    }
}
