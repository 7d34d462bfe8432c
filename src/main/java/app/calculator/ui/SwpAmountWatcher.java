/*
 * Keeps SwpFragment's investment bar and totalInvestment in step with the typed amount. The bar's
 * listener is detached while the bar is moved, so setProgress cannot call back into the fragment,
 * and the owner is attached again at the end.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class SwpAmountWatcher implements TextWatcher {

    public final SwpFragment owner;

    public SwpAmountWatcher(SwpFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        owner.investmentSeekBar.setOnSeekChangeListener(null);
        String s = owner.investmentInput.getText().toString();
        if(s.isEmpty() || s.equals("."))
        {
            owner.investmentSeekBar.setProgress((float) owner.minInvestment);
            d = owner.minInvestment;
        }
        else{
            // Amounts below the minimum move the bar and the stored value to the minimum, while
            // the typed text stays as entered.
            if (Float.parseFloat(s) >= (float) owner.minInvestment) {
                Log.i("SWPFragment", "afterTextChanged: IF");
                owner.investmentSeekBar.setProgress(Float.parseFloat(s));
                // The value is read back from the bar, so the stored amount is whatever the bar
                // holds after setProgress.
                d = owner.investmentSeekBar.getProgress();
            } else {
                Log.i("SWPFragment", "afterTextChanged: ELSE");
                owner.investmentSeekBar.setProgress((float) owner.minInvestment);
                d = owner.minInvestment;
            }
        }

        owner.totalInvestment = d;
        owner.investmentSeekBar.setOnSeekChangeListener(owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
