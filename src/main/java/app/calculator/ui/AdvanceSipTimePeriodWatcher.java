/*
 * Keeps AdvanceSipFragment's time-period seek bar and stored timePeriod in step with text typed
 * into timePeriodEdit. After each edit it detaches the fragment as seek listener and moves the bar
 * to the typed value, or to the current unit's minimum. It then stores the period through the year
 * or month branch and reattaches the fragment, so the fragment's seek callback does not fire for
 * this programmatic move.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class AdvanceSipTimePeriodWatcher implements TextWatcher {

    public final AdvanceSipFragment owner;

    public AdvanceSipTimePeriodWatcher(AdvanceSipFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        owner.timePeriodSeekBar.setOnSeekChangeListener(null);
        String s = owner.timePeriodEdit.getText().toString();
        // An empty field or a lone "." would make Float.parseFloat throw, so both fall back to the
        // minimum of the unit the switch selects.
        if(s.isEmpty() || s.equals("."))
        {
            if(owner.timePeriodSwitch.isChecked()) {
                owner.timePeriodSeekBar.setProgress((float) owner.minTimePeriodYears);
                d = owner.minTimePeriodYears;
            }
            else{
                owner.timePeriodSeekBar.setProgress((float) owner.minTimePeriodMonths);
                // In month mode the value stored in timePeriod is the result of monthsToYears, not
                // the raw slider value.
                d = AdvanceSipFragment.monthsToYears(owner, owner.minTimePeriodMonths);
            }

        }
        else if(owner.timePeriodSwitch.isChecked())       //For Year
        {
            owner.timePeriodSeekBar.setProgress(Float.parseFloat(s));
            d = owner.timePeriodSeekBar.getProgress();    //receives in years
        }
        else{
            owner.timePeriodSeekBar.setProgress(Float.parseFloat(s));
            d = AdvanceSipFragment.monthsToYears(owner, owner.timePeriodSeekBar.getProgress());   //receives in months
        }
        owner.timePeriod = d;
        owner.timePeriodSeekBar.setOnSeekChangeListener(owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
