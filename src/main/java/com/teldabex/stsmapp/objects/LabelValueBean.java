package com.teldabex.stsmapp.objects;

import java.io.Serializable;
import java.util.List;

/**
 * A site to choose: label is its name, value its id, and values holds further details, the first
 * being the site category.
 */
public class LabelValueBean implements Serializable {

    private String label;
    private Integer value;
    private List<String> values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
