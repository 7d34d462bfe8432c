/*
 * Keeps SwpFragment's time period bar and timePeriod in step with the typed period, detaching the
 * bar's listener during the update so setProgress cannot call back into the fragment.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SwpYearsWatcher implements TextWatcher {

    public final SwpFragment owner;

    public SwpYearsWatcher(SwpFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        owner.timePeriodSeekBar.setOnSeekChangeListener(null);
        String s = owner.timePeriodInput.getText().toString();
        // Empty text or a lone point cannot be parsed, so the minimum period is used; any other
        // text goes to the bar with no lower-bound check, unlike the investment watcher.
        if(s.isEmpty() || s.equals("."))
        {
            owner.timePeriodSeekBar.setProgress((float) owner.minTimePeriod);
            d = owner.minTimePeriod;
        }
        else{
            owner.timePeriodSeekBar.setProgress(Float.parseFloat(s));
            d = owner.timePeriodSeekBar.getProgress();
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
