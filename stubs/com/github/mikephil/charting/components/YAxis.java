// Stand-in for MPAndroidChart's YAxis: the y axis settings (stored only).
package com.github.mikephil.charting.components;

public final class YAxis {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
