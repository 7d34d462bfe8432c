/*
 * Keeps SipFragment's monthly seek bar and monthlyInvestment in step with the typed monthly
 * amount. Input below minInvestment, or input that cannot hold a number, moves both to the
 * minimum, while the edit text itself is left unchanged.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class SipAmountTextWatcher implements TextWatcher {
    public final SipFragment owner;

    public SipAmountTextWatcher(SipFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached so the owner is not notified of the progress changes made below.
        owner.monthlySeekBar.setOnSeekChangeListener(null);
        // The text is read from the owner's edit rather than from the passed Editable.
        String input = owner.monthlyInvestmentInput.getText().toString();
        // Empty text and a lone "." go to the minimum, since Float.parseFloat cannot read them.
        if (!input.isEmpty() && !input.equals(".")) {
            float value = Float.parseFloat(input);
            // Example: with minInvestment 500, typing "300" sets the bar and stored value to 500
            // while the edit still shows 300.
            if (value >= (float) owner.minInvestment) {
                Log.i("SIPFragment", "afterTextChanged: IF");
                owner.monthlySeekBar.setProgress(value);
                // The stored value is read back from the bar, so it holds whatever progress the
                // bar reports after setProgress.
                owner.monthlyInvestment = owner.monthlySeekBar.getProgress();
            } else {
                Log.i("SIPFragment", "afterTextChanged: ELSE");
                owner.monthlySeekBar.setProgress((float) owner.minInvestment);
                owner.monthlyInvestment = owner.minInvestment;
            }
        } else {
            owner.monthlySeekBar.setProgress((float) owner.minInvestment);
            owner.monthlyInvestment = owner.minInvestment;
        }

        owner.monthlySeekBar.setOnSeekChangeListener(owner);
    }
}
