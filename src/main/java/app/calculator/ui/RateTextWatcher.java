/*
 * Mirrors the expected-returns edit box into the seek bar and the stored rate after each edit. The
 * seek listener is muted meanwhile, and empty or "." text falls back to minExpectedReturns.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RateTextWatcher implements TextWatcher
{
    public final LumpsumFragment fragment;

    public RateTextWatcher(LumpsumFragment f) { fragment = f; }

    @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
    @Override public void onTextChanged(CharSequence s, int start, int b, int c) {}

    @Override public void afterTextChanged(Editable s)
    {
        fragment.expectedReturnsSeekBar.setOnSeekChangeListener(null);
        String newRate = fragment.expectedReturnsEdit.getText().toString();
        // Unlike the amount watcher, any parseable rate goes to the bar with no check against the
        // minimum.
        if (!newRate.isEmpty() && !newRate.equals("."))
        {
            fragment.expectedReturnsSeekBar.setProgress(Float.parseFloat(newRate));
            // Reads the bar's float progress back, so decimals are kept and the stored rate
            // matches the bar.
            fragment.expectedReturnsValue = Double.valueOf(String.valueOf(fragment.expectedReturnsSeekBar.getProgressFloat()));
        }
        else
        {
            fragment.expectedReturnsSeekBar.setProgress((float) fragment.minExpectedReturns);
            fragment.expectedReturnsValue = fragment.minExpectedReturns;
        }
        fragment.expectedReturnsSeekBar.setOnSeekChangeListener(fragment);
    }
}
