// Stand-in for MPAndroidChart's PieEntry: one slice of a pie and its value. The stand-in chart
// draws no slice labels, so the label is not kept.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
