/*
 * Switches SipFragment's time period between years and months. Each branch changes the bar range,
 * the input filter, the default progress, the text, the hint and timePeriod together. This keeps
 * the bar, the field and the stored value on the same unit, which SipTimePeriodWatcher relies on
 * when it reads the switch state.
 */
package app.calculator.ui;

import android.text.InputFilter;
import android.widget.CompoundButton;

import app.util.DebugLog;

/**
 * Years/months switch for SipFragment. Bar range, input filter, default progress and hint change
 * together, with the seek callback detached meanwhile.
 */
public final class SipTimeUnitToggleListener implements CompoundButton.OnCheckedChangeListener
{

    public final SipFragment fragment;

    public SipTimeUnitToggleListener(SipFragment f) { fragment = f; }

    @Override public void onCheckedChanged(CompoundButton b, boolean yearsSelected)
    {
        // Detached first so that the range and progress changes below do not call back into the
        // fragment.
        fragment.timePeriodSeekBar.setOnSeekChangeListener(null);
        if (yearsSelected)
        {
            // Bounds are set before the progress, so the default is placed within the new unit's
            // range.
            fragment.timePeriodSeekBar.setMin((float) fragment.minTimePeriodYears);
            fragment.timePeriodSeekBar.setMax((float) fragment.maxTimePeriodYears);
            // The input filter is replaced to match the new unit's bounds, built by the fragment's
            // createRangeFilter.
            fragment.timePeriodInput.setFilters(new InputFilter[]
                    {fragment.createRangeFilter(fragment.minTimePeriodYears, fragment.maxTimePeriodYears)});
            fragment.timePeriodSeekBar.setProgress((float) fragment.defaultTimePeriod);
            DebugLog.appendAndSetText(new StringBuilder(""), fragment.defaultTimePeriod, fragment.timePeriodInput);
            fragment.timePeriodInput.setHint(new StringBuilder("").append(fragment.defaultTimePeriod).toString());
            // In years mode the default is stored as is, with no conversion.
            fragment.timePeriod = fragment.defaultTimePeriod;
        }
        else
        {
            fragment.timePeriodSeekBar.setMin((float) fragment.minTimePeriodMonths);
            fragment.timePeriodSeekBar.setMax((float) fragment.maxTimePeriodMonths);
            // In months mode the filter's lower bound is 1.0, while the bar's lower bound is
            // minTimePeriodMonths.
            fragment.timePeriodInput.setFilters(new InputFilter[]
                    {fragment.createRangeFilter(1.0, fragment.maxTimePeriodMonths)});
            fragment.timePeriodSeekBar.setProgress((float) fragment.defaultTimePeriodMonths);
            DebugLog.appendAndSetText(new StringBuilder(""), fragment.defaultTimePeriodMonths, fragment.timePeriodInput);
            fragment.timePeriodInput.setHint(new StringBuilder("").append(fragment.defaultTimePeriodMonths).toString());
            // In months mode timePeriod comes from monthsToYears on defaultTimePeriodMonths, while
            // the bar and hint show the raw default.
            fragment.timePeriod = SipFragment.monthsToYears(fragment, fragment.defaultTimePeriodMonths);
        }
        // Reattached only after every field for the new unit is set.
        fragment.timePeriodSeekBar.setOnSeekChangeListener(fragment);
    }
}
