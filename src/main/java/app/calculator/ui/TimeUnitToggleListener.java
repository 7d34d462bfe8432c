package app.calculator.ui;

import android.text.InputFilter;
import android.widget.CompoundButton;

import app.util.DebugLog;

public final class TimeUnitToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CompareSipFragment owner;

    public TimeUnitToggleListener(CompareSipFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Switches the time slider and field between two ranges. The seek listener is detached so the
     * min, max and progress changes do not call the owner's onSeeking. It is reattached at
     * the end.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        double timePeriod;
        this.owner.timeSlider.setOnSeekChangeListener(null);
        if (isChecked) {
            // Bounds are set before progress so the new progress lands inside the new range.
            this.owner.timeSlider.setMin((float) this.owner.minTimePeriodYears);
            this.owner.timeSlider.setMax((float) this.owner.maxTimePeriodYears);
            this.owner.timeInput.setFilters(new InputFilter[]{this.owner.createRangeFilter(this.owner.minTimePeriodYears, this.owner.maxTimePeriodYears)});
            this.owner.timeSlider.setProgress((float) this.owner.defaultTimePeriod);
            DebugLog.setFormattedText(new StringBuilder(""), this.owner.defaultTimePeriod, this.owner.timeInput);
            this.owner.timeInput.setHint(new StringBuilder("").append(this.owner.defaultTimePeriod).toString());
            timePeriod = this.owner.defaultTimePeriod;
        } else {
            this.owner.timeSlider.setMin((float) this.owner.minTimePeriodMonths);
            this.owner.timeSlider.setMax((float) this.owner.maxTimePeriodMonths);
            // In this mode the filter's lower bound is 1.0. CompareSipAddClickListener compares
            // against minTimePeriodMonths instead.
            this.owner.timeInput.setFilters(new InputFilter[]{this.owner.createRangeFilter(1.0d, this.owner.maxTimePeriodMonths)});
            this.owner.timeSlider.setProgress((float) this.owner.defaultTimePeriodMonths);
            DebugLog.setFormattedText(new StringBuilder(""), this.owner.defaultTimePeriodMonths, this.owner.timeInput);
            this.owner.timeInput.setHint(new StringBuilder("").append(this.owner.defaultTimePeriodMonths).toString());
            // In this mode timePeriod is stored through CompareSipFragment.monthsToYears rather
            // than as defaultTimePeriodMonths itself.
            timePeriod = this.owner.monthsToYears(this.owner.defaultTimePeriodMonths);
        }
        this.owner.timePeriod = timePeriod;
        this.owner.timeSlider.setOnSeekChangeListener(this.owner);
    }
}
