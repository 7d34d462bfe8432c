/*
 * Keeps SipFragment's time-period seek bar and timePeriod in step with text typed into
 * timePeriodInput. timePeriodSwitch picks the unit: checked means years, as in
 * SipTimeUnitToggleListener. Unchecked means the text and bar are in months, and timePeriod is
 * converted through monthsToYears.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SipTimePeriodWatcher implements TextWatcher {
    public final SipFragment fragment;

    public SipTimePeriodWatcher(SipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

        // Detaching the seek listener keeps the bar move from calling back into the fragment; it
        // is reattached at the end.
        fragment.timePeriodSeekBar.setOnSeekChangeListener(null);
        String timePeriodText = fragment.timePeriodInput.getText().toString();

        if (!timePeriodText.isEmpty() && !timePeriodText.equals(".")) {
            // Both branches set the bar the same way; only whether the bar's value is converted
            // before it is stored differs.
            if (fragment.timePeriodSwitch.isChecked()) {
                fragment.timePeriodSeekBar.setProgress(Float.parseFloat(timePeriodText));
                fragment.timePeriod = fragment.timePeriodSeekBar.getProgress();
            } else {
                fragment.timePeriodSeekBar.setProgress(Float.parseFloat(timePeriodText));
                fragment.timePeriod = SipFragment.monthsToYears(fragment, fragment.timePeriodSeekBar.getProgress());
            }
        } else {
            // Empty text or "." falls back to the minimum of the current unit: minTimePeriodYears
            // when checked, minTimePeriodMonths when unchecked. The months minimum is also
            // converted.
            if (fragment.timePeriodSwitch.isChecked()) {
                fragment.timePeriodSeekBar.setProgress((float) fragment.minTimePeriodYears);
                fragment.timePeriod = fragment.minTimePeriodYears;
            } else {
                fragment.timePeriodSeekBar.setProgress((float) fragment.minTimePeriodMonths);
                fragment.timePeriod = SipFragment.monthsToYears(fragment, fragment.minTimePeriodMonths);
            }
        }
        fragment.timePeriodSeekBar.setOnSeekChangeListener(fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
