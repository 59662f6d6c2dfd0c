// Stand-in for MPAndroidChart's Legend: the key of a chart's colours. The stand-in chart draws
// no legend; the settings are only kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
