// Stand-in for IndicatorSeekBar's OnSeekChangeListener. The touch callbacks are optional.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    default void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
