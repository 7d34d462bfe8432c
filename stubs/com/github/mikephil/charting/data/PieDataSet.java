// Stand-in for MPAndroidChart's PieDataSet: pie entries with their colours and slice settings
// (settings stored only).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public final class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawIcons;
    private float sliceSpace;
    private MPPointF iconsOffset;
    private float selectionShift;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    /**
     * Stored as given, unlike MPAndroidChart, which clamps the space to 0 to 20 dp and converts it
     * to pixels.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setIconsOffset(MPPointF offset) {
        this.iconsOffset = offset;
    }

    /**
     * Stored as given, while MPAndroidChart converts the shift from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }

    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }
}
