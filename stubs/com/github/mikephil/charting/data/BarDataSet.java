// Stand-in for MPAndroidChart's BarDataSet: bar entries with their colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public final class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries = new ArrayList<>();
    private final String label;
    private int[] colors = {0xFF8CEAFF};
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries.addAll(entries);
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The colours repeat when there are more entries than colours. */
    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValues(List<BarEntry> values) {
        entries.clear();
        entries.addAll(values);
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /**
     * drawValues is only stored and read by nothing here, so unlike MPAndroidChart it changes
     * nothing that is drawn.
     */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
