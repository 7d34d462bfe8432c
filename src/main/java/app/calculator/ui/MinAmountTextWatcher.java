/*
 * Mirrors the typed monthly investment of the advance SIP screen onto its seek bar and the
 * fragment's monthlyInvestment field. Values below minMonthlyInvestment are raised to that
 * minimum.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class MinAmountTextWatcher implements TextWatcher {

    public final AdvanceSipFragment fragment;

    public MinAmountTextWatcher(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Removes the fragment as seek listener while progress is set in code, so the fragment
        // does not handle these changes as user seeks.
        fragment.monthlyInvestmentSeekBar.setOnSeekChangeListener(null);
        String investmentText = fragment.monthlyInvestmentEdit.getText().toString();
        // An empty field or a lone "." falls to the minimum instead of being parsed.
        if (!investmentText.isEmpty() && !investmentText.equals(".")) {
            double investment = Float.parseFloat(investmentText);
            // Example: with a minimum of 500, typing "1200" moves the seek bar to 1200, while
            // typing "300" sets both the seek bar and monthlyInvestment to 500.
            if (investment >= (float) fragment.minMonthlyInvestment) {
                Log.i("SIPFragment", "afterTextChanged: IF");
                fragment.monthlyInvestmentSeekBar.setProgress(Float.parseFloat(investmentText));
                // Takes the value the seek bar now holds rather than the parsed text.
                fragment.monthlyInvestment =  fragment.monthlyInvestmentSeekBar.getProgress();

            } else {
                Log.i("SIPFragment", "afterTextChanged: ELSE");
                fragment.monthlyInvestmentSeekBar.setProgress((float) fragment.minMonthlyInvestment);
                fragment.monthlyInvestment = fragment.minMonthlyInvestment;
            }
        } else {
            fragment.monthlyInvestmentSeekBar.setProgress((float) fragment.minMonthlyInvestment);
            fragment.monthlyInvestment = fragment.minMonthlyInvestment;

        }
        // Restored after every branch, so seek bar drags reach the fragment again.
        fragment.monthlyInvestmentSeekBar.setOnSeekChangeListener(fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
