/*
 * Copies typed initial investment text into the bar and the fragment's initialInvestment, but only
 * while the initial investment switch is on. The fragment's seek listener is detached during the
 * update, so setProgress cannot fire onSeeking and rewrite the field being typed.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.CompoundButton;

public final class AdvanceSipInitialInvestmentWatcher implements TextWatcher {
    public final AdvanceSipFragment fragment;
    public AdvanceSipInitialInvestmentWatcher(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void afterTextChanged(Editable editable) {

        CompoundButton toggle = fragment.initialInvestmentSwitch;

            if (toggle != null && toggle.isChecked()) {
                    fragment.initialInvestmentSeekBar.setOnSeekChangeListener(null);
                    String investmentText = fragment.initialInvestmentEdit.getText().toString();

                // Empty text, a lone "." or a value under 500 moves the bar to 500 and stores 500,
                // but leaves the typed text alone. Typing "300" shows "300" with the bar at 500,
                // and validateInputs rejects it later.
                if (!investmentText.isEmpty() && !investmentText.equals(".")) {
                    double investment = Float.parseFloat(investmentText);
                    if (investment >= (float) fragment.minInitialInvestment) {
                        Log.i("SIPFragment", "afterTextChanged: IF");
                        fragment.initialInvestmentSeekBar.setProgress(Float.parseFloat(investmentText));
                        // The stored value is read back from the bar, not parsed from the text.
                        fragment.initialInvestment = fragment.initialInvestmentSeekBar.getProgress();
                    } else {
                        Log.i("SIPFragment", "afterTextChanged: ELSE");
                        fragment.initialInvestmentSeekBar.setProgress((float) fragment.minInitialInvestment);
                        fragment.initialInvestment = fragment.minInitialInvestment;
                    }
                } else {
                    fragment.initialInvestmentSeekBar.setProgress((float) fragment.minInitialInvestment);
                    fragment.initialInvestment = fragment.minInitialInvestment;
                }
                    // Reattached only inside the switch check, because only that branch detached
                    // it.
                    fragment.initialInvestmentSeekBar.setOnSeekChangeListener(fragment);
            }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // no op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
