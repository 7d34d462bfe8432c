/*
 * Keeps SipPlannerFragment's expected-returns seek bar and expectedReturns field in step with text
 * typed into expectedReturnsInput.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SipPlannerReturnsWatcher implements TextWatcher {
    public final SipPlannerFragment owner;


    public SipPlannerReturnsWatcher(SipPlannerFragment owner) {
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
        // The seek listener is detached so moving the bar does not call back into the fragment,
        // and it is restored after expectedReturns is set.
        owner.expectedReturnsSeekBar.setOnSeekChangeListener(null);
        String input = owner.expectedReturnsInput.getText().toString();
        double value;
        if (!input.isEmpty() && !input.equals(".")) {
            owner.expectedReturnsSeekBar.setProgress(Float.parseFloat(input));
            // Going through String.valueOf keeps the float's printed decimal: 12.3f is stored as
            // 12.3, not 12.300000190734863.
            value = Double.valueOf(String.valueOf(owner.expectedReturnsSeekBar.getProgressFloat()));
        } else {
            // Empty text or a lone "." falls back to minRate.
            owner.expectedReturnsSeekBar.setProgress((float) owner.minRate);
            value = owner.minRate;
        }

        owner.expectedReturns = value;

        owner.expectedReturnsSeekBar.setOnSeekChangeListener(owner);

    }
}
