/*
 * Switches AdvanceSipFragment's time-period inputs between years and months when the unit toggle
 * changes. Either branch resets the seek bar range, the field's range filter, the bar position,
 * the field text and hint, and the stored timePeriod to that unit's defaults. The fragment is
 * detached as seek listener for the whole switch and reattached at the end, so the resets do not
 * reach its seek callback.
 */
package app.calculator.ui;

import android.text.InputFilter;
import android.widget.CompoundButton;

import app.util.DebugLog;

public final class AdvanceSipTimeUnitToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final AdvanceSipFragment fragment;

    public AdvanceSipTimeUnitToggleListener(AdvanceSipFragment f) { fragment = f; }

    @Override public void onCheckedChanged(CompoundButton b, boolean yearsSelected)
    {
        fragment.timePeriodSeekBar.setOnSeekChangeListener(null);
        // yearsSelected is the toggle's checked state: true picks the year bounds and defaults,
        // false the month ones.
        if (yearsSelected)
        {
            fragment.timePeriodSeekBar.setMin((float) fragment.minTimePeriodYears);
            fragment.timePeriodSeekBar.setMax((float) fragment.maxTimePeriodYears);
            fragment.timePeriodEdit.setFilters(new InputFilter[]
                    {fragment.createRangeFilter(fragment.minTimePeriodYears, fragment.maxTimePeriodYears)});
            fragment.timePeriodSeekBar.setProgress((float) fragment.defaultTimePeriod);
            DebugLog.appendAndSetText(new StringBuilder(""), fragment.defaultTimePeriod, fragment.timePeriodEdit);
            fragment.timePeriodEdit.setHint(new StringBuilder("").append(fragment.defaultTimePeriod).toString());
            // In years mode the default goes into timePeriod unchanged, e.g. a defaultTimePeriod
            // of 10 stores 10.
            fragment.timePeriod = fragment.defaultTimePeriod;
        }
        else
        {
            fragment.timePeriodSeekBar.setMin((float) fragment.minTimePeriodMonths);
            fragment.timePeriodSeekBar.setMax((float) fragment.maxTimePeriodMonths);
            fragment.timePeriodEdit.setFilters(new InputFilter[]
                    {fragment.createRangeFilter(1.0, fragment.maxTimePeriodMonths)});
            fragment.timePeriodSeekBar.setProgress((float) fragment.defaultTimePeriodMonths);
            DebugLog.appendAndSetText(new StringBuilder(""), fragment.defaultTimePeriodMonths, fragment.timePeriodEdit);

            fragment.timePeriodEdit.setHint(new StringBuilder("").append(fragment.defaultTimePeriodMonths).toString());
            // In months mode the stored timePeriod comes from monthsToYears on
            // defaultTimePeriodMonths, while the bar and hint show defaultTimePeriodMonths itself.
            fragment.timePeriod = AdvanceSipFragment.monthsToYears(fragment, fragment.defaultTimePeriodMonths);
        }
        fragment.timePeriodSeekBar.setOnSeekChangeListener(fragment);
    }
}
