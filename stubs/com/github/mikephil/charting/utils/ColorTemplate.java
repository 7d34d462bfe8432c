// Stand-in for MPAndroidChart's ColorTemplate: named colour palettes for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    /**
     * These palettes hold colour values that differ from MPAndroidChart's palettes of the same
     * names, so charts come out in other colours.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 230, 160), Color.rgb(255, 236, 150), Color.rgb(255, 200, 140),
            Color.rgb(150, 210, 240), Color.rgb(255, 160, 160)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 30), Color.rgb(245, 210, 50),
            Color.rgb(100, 190, 120), Color.rgb(50, 150, 210)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 40), Color.rgb(240, 180, 0), Color.rgb(40, 160, 70),
            Color.rgb(30, 110, 200), Color.rgb(150, 60, 180)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 230), Color.rgb(150, 210, 205), Color.rgb(110, 180, 180),
            Color.rgb(70, 140, 150), Color.rgb(40, 100, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(200, 180, 220), Color.rgb(180, 220, 200), Color.rgb(240, 210, 180),
            Color.rgb(180, 200, 235), Color.rgb(235, 190, 200)
    };

    /** Android's holo light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
