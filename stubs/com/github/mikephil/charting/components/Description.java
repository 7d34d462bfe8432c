// Stand-in for MPAndroidChart's Description: the chart's description label settings.
package com.github.mikephil.charting.components;

public final class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
