/*
 * Keeps the SWP withdrawal seek bar and the fragment's monthlyWithdrawal field in step with the
 * withdrawal text box. Typed amounts below minWithdrawal are replaced by minWithdrawal.
 */
package app.calculator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public final class SwpWithdrawalWatcher implements TextWatcher {

    public final SwpFragment owner;

    public SwpWithdrawalWatcher(SwpFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double d;
        // The seek listener is detached so the setProgress calls here do not call back into the
        // fragment; it is reattached once monthlyWithdrawal is set.
        owner.withdrawalSeekBar.setOnSeekChangeListener(null);
        String s = owner.withdrawalInput.getText().toString();
        // An empty box or a lone dot cannot be parsed, so it gives minWithdrawal.
        if(s.isEmpty() || s.equals("."))
        {
            owner.withdrawalSeekBar.setProgress((float) owner.minWithdrawal);
            d = owner.minWithdrawal;
        }
        else{
            // Example: with minWithdrawal 500, typing 5000 passes through 5 and 50, which both set
            // the bar and monthlyWithdrawal to 500 until the text reaches 500.
            if (Float.parseFloat(s) >= (float) owner.minWithdrawal) {
                Log.i("SWPFragment", "afterTextChanged: IF");
                owner.withdrawalSeekBar.setProgress(Float.parseFloat(s));
                // The amount kept is what the bar reports after setProgress, not the typed text.
                d = owner.withdrawalSeekBar.getProgress();
            } else {
                Log.i("SWPFragment", "afterTextChanged: ELSE");
                owner.withdrawalSeekBar.setProgress((float) owner.minWithdrawal);
                d = owner.minWithdrawal;
            }
        }

        owner.monthlyWithdrawal = d;
        owner.withdrawalSeekBar.setOnSeekChangeListener(owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
