package com.teldabex.stsmapp.objects;

import java.util.List;

/**
 * A site of the schedule with its jobs: label is the site name, values the jobs.
 */
public class ScheduleSite {

    private String label;
    private List<Pm> values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Pm> getValues() {
        return values;
    }

    public void setValues(List<Pm> values) {
        this.values = values;
    }
}
