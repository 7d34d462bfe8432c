/*
 * Keeps LumpsumPlannerFragment's returns seek bar and expectedReturns field in step with text
 * typed into returnsInput.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class LumpsumPlannerReturnsWatcher implements TextWatcher {
    public final LumpsumPlannerFragment owner;
    public LumpsumPlannerReturnsWatcher(LumpsumPlannerFragment owner) {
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
        // Detaching the seek listener stops the bar move below from calling back into the
        // fragment; it is restored at the end.
        owner.returnsSeekBar.setOnSeekChangeListener(null);
        String input = owner.returnsInput.getText().toString();
        double value;
        if (!input.isEmpty() && !input.equals(".")) {
            owner.returnsSeekBar.setProgress(Float.parseFloat(input));
            // Going through String.valueOf keeps the printed decimal: 12.3f becomes 12.3 instead
            // of 12.300000190734863 from plain widening.
            value = Double.valueOf(String.valueOf(owner.returnsSeekBar.getProgressFloat()));
        } else {
            // Empty text or "." cannot be parsed, so the bar and expectedReturns fall back to
            // minRate.
            owner.returnsSeekBar.setProgress((float) owner.minRate);
            value = owner.minRate;
        }

        owner.expectedReturns = value;
        owner.returnsSeekBar.setOnSeekChangeListener(owner);
    }
}
