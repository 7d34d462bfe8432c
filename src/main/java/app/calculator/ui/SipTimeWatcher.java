package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps timeSlider and timePeriod in step with what the user types into timeInput.
 */
public final class SipTimeWatcher implements TextWatcher {
    public final CompareSipFragment owner;

    public SipTimeWatcher(CompareSipFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        // The listener is removed so the setProgress calls below do not call back into onSeeking
        // and rewrite the text being edited. It is restored at the end.
        owner.timeSlider.setOnSeekChangeListener(null);
        String s = owner.timeInput.getText().toString();
        // An empty field or a lone "." cannot be parsed, so the minimum for the current unit is
        // used.
        if(s.isEmpty() || s.equals("."))
        {
            if(owner.periodToggle.isChecked()) {
                owner.timeSlider.setProgress((float) owner.minTimePeriodYears);
                d = owner.minTimePeriodYears;
            }
            else{
                owner.timeSlider.setProgress((float) owner.minTimePeriodMonths);
                // monthsToYears divides by 12, so the minimum of 12 months is stored as 1.0 years.
                d = owner.monthsToYears(owner.minTimePeriodMonths);
            }

        }
        else if(owner.periodToggle.isChecked())
        {
            owner.timeSlider.setProgress(Float.parseFloat(s));
            d = owner.timeSlider.getProgress();    //receives in years
        }
        else{
            owner.timeSlider.setProgress(Float.parseFloat(s));
            d = owner.monthsToYears(owner.timeSlider.getProgress());   //receives in months
        }
        owner.timePeriod = d;
        owner.timeSlider.setOnSeekChangeListener(owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
