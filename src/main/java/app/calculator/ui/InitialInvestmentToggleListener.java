/*
 * Turns the advanced SIP screen's initial investment on or off from a switch. Checked restores the
 * default amount to bar, field, hint and stored value and enables the field; unchecked sets all of
 * them to zero and disables the field. The fragment is detached as seek listener throughout, so
 * these programmatic changes do not reach its seek callback.
 */
package app.calculator.ui;

import android.widget.CompoundButton;

import app.util.DebugLog;

public final class InitialInvestmentToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final AdvanceSipFragment fragment;

    public InitialInvestmentToggleListener(AdvanceSipFragment f) { fragment = f; }

    @Override public void onCheckedChanged(CompoundButton b, boolean isChecked)
    {
        fragment.initialInvestmentSeekBar.setOnSeekChangeListener(null);
        if (isChecked)
        {
            fragment.initialInvestmentSeekBar.setProgress((float) fragment.defaultInitialInvestment);
            DebugLog.appendAndSetText(new StringBuilder(""), fragment.defaultInitialInvestment, fragment.initialInvestmentEdit);
            fragment.initialInvestmentEdit.setHint(new StringBuilder("").append(fragment.defaultInitialInvestment).toString());
            fragment.initialInvestment = fragment.defaultInitialInvestment;
            fragment.initialInvestmentEdit.setEnabled(true);
        }
        else
        {
            fragment.initialInvestmentSeekBar.setProgress(0);
            fragment.initialInvestmentEdit.setText("0");
            fragment.initialInvestmentEdit.setHint("0");
            fragment.initialInvestment = 0;
            fragment.initialInvestmentEdit.setEnabled(false);
            // Clears any error message from earlier input, so none stays on the now-disabled
            // field.
            fragment.initialInvestmentEdit.setError(null);
        }
        fragment.initialInvestmentSeekBar.setEnabled(isChecked);
        fragment.initialInvestmentSeekBar.setOnSeekChangeListener(fragment);
    }
}
