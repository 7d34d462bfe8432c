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
     * min, max and progress changes do not call the owner's onProgressChanged. It is reattached at
     * the end.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CompareSipFragment sipFragment;
        double monthlyRate;
        this.owner.timeSlider.setOnSeekChangeListener(null);
        if (isChecked) {
            // Bounds are set before progress so the new progress lands inside the new range.
            this.owner.timeSlider.setMin((float) this.owner.minTimePeriod);
            this.owner.timeSlider.setMax((float) this.owner.minMonthlyInvestment);
            this.owner.timeInput.setFilters(new InputFilter[]{this.owner.createRangeFilter(this.owner.minTimePeriod, this.owner.minMonthlyInvestment)});
            this.owner.timeSlider.setProgress((float) this.owner.defaultRate);
            DebugLog.setFormattedText(new StringBuilder(""), this.owner.defaultRate, this.owner.timeInput);
            this.owner.timeInput.setHint(new StringBuilder("").append(this.owner.defaultRate).toString());
            sipFragment = this.owner;
            monthlyRate = sipFragment.defaultRate;
        } else {
            this.owner.timeSlider.setMin((float) this.owner.defaultTimePeriod);
            this.owner.timeSlider.setMax((float) this.owner.defaultMonthly);
            // In this mode the filter's lower bound is 1.0. CompareSipAddClickListener compares
            // against defaultTimePeriod instead.
            this.owner.timeInput.setFilters(new InputFilter[]{this.owner.createRangeFilter(1.0d, this.owner.defaultMonthly)});
            this.owner.timeSlider.setProgress((float) this.owner.maxTenure);
            DebugLog.setFormattedText(new StringBuilder(""), this.owner.maxTenure, this.owner.timeInput);
            this.owner.timeInput.setHint(new StringBuilder("").append(this.owner.maxTenure).toString());
            sipFragment = this.owner;
            // In this mode timePeriod is stored through CompareSipFragment.monthlyRate rather than as
            // maxTenure itself.
            monthlyRate = sipFragment.monthlyRate(sipFragment.maxTenure);
        }
        sipFragment.timePeriod = monthlyRate;
        this.owner.timeSlider.setOnSeekChangeListener(this.owner);
    }
}
