/*
 * Keeps the monthly-investment seek bar and its stored value in step with the total-investment
 * edit box as the user types. After each edit it detaches the seek listener, parses the text, and
 * pushes either the typed amount or minInvestment to the bar and to monthlyInvestmentValue. It
 * then reattaches the fragment as the listener.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class LumpsumAmountWatcher implements TextWatcher {
    public final LumpsumFragment fragment;

    public LumpsumAmountWatcher(LumpsumFragment f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.monthlyInvestmentSeekBar.setOnSeekChangeListener(null);
        String text = fragment.totalInvestmentEdit.getText().toString();
        // Float.parseFloat throws on empty text or a lone ".", so both go straight to the minimum.
        if (!text.isEmpty() && !text.equals(".")) {
            if (Float.parseFloat(text) >= (float) fragment.minInvestment) {
                Log.i("LumpsumFragment", "afterTextChanged: IF");
                fragment.monthlyInvestmentSeekBar.setProgress(Float.parseFloat(text));
                // The stored value is read back from the bar rather than taken from the typed
                // text, so it is whatever progress the bar holds.
                fragment.monthlyInvestmentValue = fragment.monthlyInvestmentSeekBar.getProgress();

            } else {
                Log.i("LumpsumFragment", "afterTextChanged: ELSE");

                // A typed amount below the floor is replaced on the bar and in the stored value,
                // for example 50 against a minimum of 500 gives 500; the edit box text is left as
                // typed.
                fragment.monthlyInvestmentSeekBar.setProgress((float) fragment.minInvestment);
                fragment.monthlyInvestmentValue = fragment.minInvestment;
            }

        } else {
            fragment.monthlyInvestmentSeekBar.setProgress((float) fragment.minInvestment);
            fragment.monthlyInvestmentValue = fragment.minInvestment;
        }

        fragment.monthlyInvestmentSeekBar.setOnSeekChangeListener(fragment);
    }
}
