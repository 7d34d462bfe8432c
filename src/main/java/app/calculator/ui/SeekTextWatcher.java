/*
 * Keeps the inflation-rate seek bar and the inflationRate field of an AdvanceSipFragment in step
 * with its inflation text box after each edit; the before and during callbacks do nothing.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SeekTextWatcher implements TextWatcher {
    public final AdvanceSipFragment calculator;

    public SeekTextWatcher(AdvanceSipFragment calculator) {
        this.calculator = calculator;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        // Detaching the fragment as listener first keeps the setProgress calls below from reaching
        // it as seek events; it is reattached at the end.
        calculator.inflationRateSeekBar.setOnSeekChangeListener(null);
        String interestRate = calculator.inflationRateEdit.getText().toString();

        // Empty text or a lone dot cannot be parsed, so both cases fall back to minInflationRate
        // for the bar and the field.
        if (!interestRate.isEmpty() && !interestRate.equals(".")) {
            calculator.inflationRateSeekBar.setProgress(Float.parseFloat(interestRate));
            // Reading the value back from the bar gives inflationRate whatever value the bar
            // accepted, rather than the raw typed text.
            calculator.inflationRate = calculator.inflationRateSeekBar.getProgressFloat();
        } else {
            calculator.inflationRateSeekBar.setProgress((float) calculator.minInflationRate);
            calculator.inflationRate = calculator.minInflationRate;
        }

        calculator.inflationRateSeekBar.setOnSeekChangeListener(calculator);
    }
}
