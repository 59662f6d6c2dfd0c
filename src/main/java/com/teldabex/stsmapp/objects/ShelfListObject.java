/*
 * Holds a line of text and a one-of-five choice among yes, ovs, no, ne and low, plus a lowNumber.
 * Each select method sets its own flag and clears the other four. The setters and the full
 * constructor set flags independently, so they can leave several flags set, or none.
 */
package com.teldabex.stsmapp.objects;

public class ShelfListObject {
    private String text;
    private boolean yes = true;
    private boolean ovs = false;
    private boolean no = false;
    private boolean ne = false;
    private boolean low = false;
    /**
     * Starts at -1, and none of the select methods change it.
     */
    private Integer lowNumber=-1;

    public ShelfListObject(String text) {
        this.text = text;
    }

    /**
     * Takes low before ne, which differs from the field order, so callers must follow this
     * parameter order. Nothing here checks that only one flag is true.
     */
    public ShelfListObject(String text, boolean yes, boolean ovs, boolean no, boolean low, boolean ne, Integer lowNumber) {
        this.text = text;
        this.yes = yes;
        this.ovs = ovs;
        this.no = no;
        this.ne = ne;
        this.lowNumber = lowNumber;
        this.low = low;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isYes() {
        return yes;
    }

    public void setYes(boolean yes) {
        this.yes = yes;
    }

    public boolean isOvs() {
        return ovs;
    }

    public void setOvs(boolean ovs) {
        this.ovs = ovs;
    }

    public boolean isNo() {
        return no;
    }

    public void setNo(boolean no) {
        this.no = no;
    }

    public boolean isNe() {
        return ne;
    }

    public void setNe(boolean ne) {
        this.ne = ne;
    }

    public boolean isLow() {
        return low;
    }

    public void setLow(boolean low) {
        this.low = low;
    }

    public Integer getLowNumber() {
        return lowNumber;
    }

    public void setLowNumber(Integer lowNumber) {
        this.lowNumber = lowNumber;
    }

    /**
     * Gives the same flags a new one-argument instance starts with.
     */
    public void selectYes() {
        this.yes = true;
        this.ovs = false;
        this.no = false;
        this.ne = false;
        this.low = false;
    }
    public void selectNo() {
        this.yes = false;
        this.ovs = false;
        this.no = true;
        this.ne = false;
        this.low = false;
    }
    public void selectNe() {
        this.yes = false;
        this.ovs = false;
        this.no = false;
        this.ne = true;
        this.low = false;
    }
    public void selectOvs() {
        this.yes = false;
        this.ovs = true;
        this.no = false;
        this.ne = false;
        this.low = false;
    }

    public void selectLow() {
        this.yes = false;
        this.ovs = false;
        this.no = false;
        this.ne = false;
        this.low = true;
    }
}
