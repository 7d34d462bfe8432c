// Stand-in for MPAndroidChart's Highlight: a highlighted value. The app only passes null (clear all)
// and receives it in OnChartValueSelectedListener; it reads nothing from it.
package com.github.mikephil.charting.highlight;

public final class Highlight {
}
