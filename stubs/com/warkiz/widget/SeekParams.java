// Stand-in for IndicatorSeekBar's SeekParams: the state of a seek bar as its progress changes.
package com.warkiz.widget;

public final class SeekParams {

    public final IndicatorSeekBar seekBar;
    /** The progress rounded to a whole number. */
    public final int progress;
    /** The progress rounded to the seek bar's decimal scale. */
    public final float progressFloat;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = seekBar.getProgress();
        this.progressFloat = seekBar.getProgressFloat();
        this.fromUser = fromUser;
    }
}
