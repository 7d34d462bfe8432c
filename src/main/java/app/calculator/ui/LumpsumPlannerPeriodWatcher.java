/*
 * Keeps LumpsumPlannerFragment's period seek bar and its timePeriod field in step with the text
 * typed into periodInput.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class LumpsumPlannerPeriodWatcher implements TextWatcher {
    public final LumpsumPlannerFragment owner;
    public LumpsumPlannerPeriodWatcher(LumpsumPlannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The seek callback is detached while the bar is moved and reattached last, so setProgress
        // here does not reach the fragment's seek listener.
        owner.periodSeekBar.setOnSeekChangeListener(null);
        String input = owner.periodInput.getText().toString();
        double value;
        if (!input.isEmpty() && !input.equals(".")) {
            owner.periodSeekBar.setProgress(Float.parseFloat(input));
            // timePeriod is read back from the bar, not from the parsed text, so it is whatever
            // value the bar accepted.
            value = owner.periodSeekBar.getProgress();
        } else {
            // Empty text or a lone "." cannot be parsed, so both the bar and timePeriod fall back
            // to minPeriod.
            owner.periodSeekBar.setProgress((float) owner.minPeriod);
            value = owner.minPeriod;
        }

        owner.timePeriod = value;
        owner.periodSeekBar.setOnSeekChangeListener(owner);
    }
}
