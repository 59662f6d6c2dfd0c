package com.teldabex.stsmapp.objects;

import java.io.Serializable;
import java.util.List;

/**
 * One form row of a PM component. type is one of "String", "Date", "Integer", "Boolean" or
 * "Dropdown"; fieldValues holds the options of a "Dropdown" row. value must stay Serializable
 * (String, Boolean or a number), because rows travel in files and extras.
 */
public class CustomRowItemBean implements Comparable<CustomRowItemBean>, Serializable {

    private String label;
    private String title;
    private String type;
    private Object value;
    private List<DropDownFieldBean> fieldValues;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<DropDownFieldBean> getFieldValues() {
        return fieldValues;
    }

    /**
     * Orders rows by component title, so the rows of one component sort together. Both titles must
     * be set.
     */
    @Override
    public int compareTo(CustomRowItemBean other) {
        return this.title.compareTo(other.title);
    }
}
