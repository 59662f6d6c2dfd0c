/*
 * Holds a day position and a PM position, plus a past-due flag, and can be stored by Java
 * serialization.
 */
package com.teldabex.stsmapp.objects;

import java.io.Serializable;

public class PmListPosition implements Serializable{
    private int dayPos;
    private int pmPos;

    public boolean isPastDue() {
        return isPastDue;
    }

    public void setPastDue(boolean pastDue) {
        isPastDue = pastDue;
    }

    private boolean isPastDue;


    public int getDayPos() {
        return dayPos;
    }

    public void setDayPos(int dayPos) {
        this.dayPos = dayPos;
    }

    public int getPmPos() {
        return pmPos;
    }

    public void setPmPos(int pmPos) {
        this.pmPos = pmPos;
    }
}
