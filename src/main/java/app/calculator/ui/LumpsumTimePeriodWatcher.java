/*
 * Keeps LumpsumFragment's time-period seek bar and timePeriodValue in step with text typed into
 * timePeriodEdit.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class LumpsumTimePeriodWatcher implements TextWatcher {
    public final LumpsumFragment owner;

    public LumpsumTimePeriodWatcher(LumpsumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The seek listener is removed so this setProgress does not call back into the fragment,
        // and it is reattached at the end.
        owner.timePeriodSeekBar.setOnSeekChangeListener(null);
        String input = owner.timePeriodEdit.getText().toString();
        if (!input.isEmpty() && !input.equals(".")) {
            float value = Float.parseFloat(input);
            owner.timePeriodSeekBar.setProgress(value);
            // The stored value is read back from the bar, so it is what the bar accepted rather
            // than the raw typed number.
            owner.timePeriodValue = owner.timePeriodSeekBar.getProgress();
        } else {
            // Empty text or "." falls back to minTimePeriod.
            owner.timePeriodSeekBar.setProgress((float) owner.minTimePeriod);
            owner.timePeriodValue = owner.minTimePeriod;
        }

        owner.timePeriodSeekBar.setOnSeekChangeListener(owner);
    }
}
