/*
 * Keeps the SWP returns seek bar and the fragment's expectedReturns field in step with the returns
 * text box as the user types.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class SwpReturnsWatcher implements TextWatcher {

    public final SwpFragment owner;

    public SwpReturnsWatcher(SwpFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        // The seek listener is detached so setProgress below does not call back into the fragment;
        // it is reattached at the end.
        owner.returnsSeekBar.setOnSeekChangeListener(null);
        String s = owner.returnsInput.getText().toString();
        // An empty box or a lone dot, which Float.parseFloat would reject, falls back to
        // minReturns.
        if(s.isEmpty() || s.equals(".")) {
            {
                owner.returnsSeekBar.setProgress((float) owner.minReturns);
                d = owner.minReturns;
            }
        }
        else{
            owner.returnsSeekBar.setProgress(Float.parseFloat(s));
            // The stored value is read back from the bar after setProgress, not taken from the
            // text, so any limit the bar applies also reaches expectedReturns.
            d = Double.valueOf(owner.returnsSeekBar.getProgressFloat() + "");
        }
        owner.expectedReturns = d;
        owner.returnsSeekBar.setOnSeekChangeListener(owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
