// Stand-in for MPAndroidChart's XAxis: the x axis settings (stored only).
package com.github.mikephil.charting.components;

public final class XAxis {

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public enum XAxisPosition { TOP, BOTTOM }
}
