// Stand-in for IndicatorSeekBar's SeekParams: the state of a seek bar as its progress changes.
// view, progressValue, doubleProgress, floatProgress and formattedProgress are the other names
// parts of the app read the same values by.
package com.warkiz.widget;

public final class SeekParams {

    public final IndicatorSeekBar seekBar;
    /** The progress rounded to a whole number. */
    public final int progress;
    /** The progress rounded to the seek bar's decimal scale. */
    public final float progressFloat;
    public final boolean fromUser;

    public final IndicatorSeekBar view;
    public final int progressValue;
    public final double doubleProgress;
    public final float floatProgress;
    public final float formattedProgress;

    SeekParams(IndicatorSeekBar seekBar, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = seekBar.getProgress();
        this.progressFloat = seekBar.getProgressFloat();
        this.fromUser = fromUser;
        this.view = seekBar;
        this.progressValue = progress;
        this.doubleProgress = progress;
        this.floatProgress = progressFloat;
        this.formattedProgress = progressFloat;
    }
}
