/*
 * Keeps the lumpsum amount seek bar and the fragment's investedAmount in step with the typed
 * amount, and it clamps any value below minAmount up to minAmount.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class LumpsumTextWatcher implements TextWatcher {

    public final LumpsumPlannerFragment fragment;

    public LumpsumTextWatcher(LumpsumPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Detaches the fragment's seek listener so that the setProgress calls below do not report
        // back to the fragment as user seeks.
        fragment.amountSeekBar.setOnSeekChangeListener(null);
        String amountText = fragment.amountInput.getText().toString();

        // Empty text or a lone "." cannot be parsed, so both fall back to minAmount.
        if (!amountText.isEmpty() && !amountText.equals(".")) {
            double amount = Float.parseFloat(amountText);
            // Example: with minAmount 1000, typing "500" sets the seek bar to 1000, and
            // investedAmount becomes 1000 while the text stays "500".
            if (amount >= (float) fragment.minAmount) {
                Log.i("LumpsumPlannerFragment", "afterTextChanged: IF");
                fragment.amountSeekBar.setProgress(Float.parseFloat(amountText));
                // The seek bar's own progress is read back rather than the parsed text.
                fragment.investedAmount = fragment.amountSeekBar.getProgress();
            } else {
                Log.i("LumpsumPlannerFragment", "afterTextChanged: ELSE");
                fragment.amountSeekBar.setProgress((float) fragment.minAmount);
                fragment.investedAmount = fragment.minAmount;
            }
        } else {
            fragment.amountSeekBar.setProgress((float) fragment.minAmount);
            fragment.investedAmount = fragment.minAmount;
        }
        // The fragment is registered again on every path, so user drags keep updating it.
        fragment.amountSeekBar.setOnSeekChangeListener(fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // no op
    }
}
