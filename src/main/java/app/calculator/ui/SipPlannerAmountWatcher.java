/*
 * Keeps SipPlannerFragment's target-amount seek bar and targetAmount in step with text typed into
 * targetAmountInput, never storing less than minAmount.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class SipPlannerAmountWatcher implements TextWatcher {
    public final SipPlannerFragment owner;


    public SipPlannerAmountWatcher(SipPlannerFragment owner) {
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
        // The seek listener is detached while the bar is moved so the fragment's callback does not
        // fire, and it is restored at the end.
        owner.targetAmountSeekBar.setOnSeekChangeListener(null);
        String input = owner.targetAmountInput.getText().toString();
        double value;
        if (!input.isEmpty() && !input.equals(".")) {
            float proposedValue = Float.parseFloat(input);
            // Below-minimum input is clamped but the text is left as typed: with minAmount 1000,
            // typing "5" sets the bar and targetAmount to 1000 while the field still shows 5.
            if (proposedValue >= (float) owner.minAmount) {
                Log.i("SIPPlannerFragment", "afterTextChanged: IF");
                owner.targetAmountSeekBar.setProgress(Float.parseFloat(input));
                // targetAmount is read back from the bar, so it is the value the bar accepted.
                value = owner.targetAmountSeekBar.getProgress();
            } else {
                Log.i("SIPPlannerFragment", "afterTextChanged: ELSE");
                owner.targetAmountSeekBar.setProgress((float) owner.minAmount);
                value = owner.minAmount;
            }
        } else {
            // Empty text or "." also falls back to minAmount.
            owner.targetAmountSeekBar.setProgress((float) owner.minAmount);
            value = owner.minAmount;
        }

        owner.targetAmount = value;

        owner.targetAmountSeekBar.setOnSeekChangeListener(owner);


    }
}
