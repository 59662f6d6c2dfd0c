// Stand-in for MPAndroidChart's ComponentBase: what a chart's legend and description share,
// whether the chart shows them and their text size (in dp).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
