/*
 * Keeps SipFragment's expected-returns seek bar and expectedReturns field in step with text typed
 * into expectedReturnsInput. It logs both the parsed text and the value stored.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class SipReturnsWatcher implements TextWatcher {
    public final SipFragment owner;

    public SipReturnsWatcher(SipFragment owner) {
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
        // The seek listener is removed so setProgress does not call back into the fragment, and it
        // is reattached last.
        owner.expectedReturnsSeekBar.setOnSeekChangeListener(null);
        String input = owner.expectedReturnsInput.getText().toString();
        if (!input.isEmpty() && !input.equals(".")) {
            owner.expectedReturnsSeekBar.setProgress(Float.parseFloat(input));
            // Unlike the planner watchers, the bar's float is stored directly, with no String
            // round trip.
            owner.expectedReturns = owner.expectedReturnsSeekBar.getProgressFloat();
            Log.i("SIPFragment", "afterTextChanged: " + Float.parseFloat(input));
            Log.d("SIPFragment", "expectedReturns: " + owner.expectedReturns);

        } else {
            // Empty text or "." falls back to minExpectedReturns.
            owner.expectedReturnsSeekBar.setProgress((float) owner.minExpectedReturns);
            owner.expectedReturns = owner.minExpectedReturns;

        }

        owner.expectedReturnsSeekBar.setOnSeekChangeListener(owner);
    }
}
