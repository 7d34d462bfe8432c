// Stand-in for MPAndroidChart's PieEntry: one labelled pie slice value (kept as the y value).
package com.github.mikephil.charting.data;

public final class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
