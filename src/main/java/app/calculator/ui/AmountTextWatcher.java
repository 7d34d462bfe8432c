/*
 * Keeps the fragment's monthly slider and monthlyInvestment in step with what is typed into
 * monthlyInput, using minInvestment as a floor for empty, lone-dot or too-small input.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class AmountTextWatcher implements TextWatcher {
    public final CompareSipFragment fragment;

    public AmountTextWatcher(CompareSipFragment monthlyFragment) {
        this.fragment = monthlyFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The seek listener is removed for the whole method so the setProgress calls below do not
        // notify the fragment, and it is put back on the last line.
        this.fragment.monthlySlider.setOnSeekChangeListener(null);
        if (!(fragment.monthlyInput.getText().toString().isEmpty() || this.fragment.monthlyInput.getText().toString().equals("."))) {
            // Example: with minInvestment 500, typing "200" sets both the slider and the value to
            // 500, while the text still reads "200".
            if (Float.parseFloat(fragment.monthlyInput.getText().toString()) >= ((float) this.fragment.minInvestment)) {
                Log.i("SIPFragment", "afterTextChanged: IF");
                this.fragment.monthlySlider.setProgress(Float.parseFloat(fragment.monthlyInput.getText().toString()));
                // The value is read back from the slider, so it holds whatever progress the slider
                // accepted rather than the raw typed number.
                this.fragment.monthlyInvestment = this.fragment.monthlySlider.getProgress();
            } else {
                Log.i("SIPFragment", "afterTextChanged: ELSE");
                this.fragment.monthlySlider.setProgress((float) this.fragment.minInvestment);
                this.fragment.monthlyInvestment = this.fragment.minInvestment;
            }
        } else {
            this.fragment.monthlySlider.setProgress((float) this.fragment.minInvestment);
            this.fragment.monthlyInvestment = this.fragment.minInvestment;
        }
        this.fragment.monthlySlider.setOnSeekChangeListener(this.fragment);
    }
}
