// Stand-in for MPAndroidChart's Description: a chart's caption. The stand-in chart draws no
// caption; the settings are only kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
