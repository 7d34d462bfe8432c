/*
 * Switches AdvanceSipFragment's top-up input between amount mode and percentage mode. Each switch
 * sets the seek bar range, the edit filter, the shown default and one stored value, with the
 * fragment's seek listener detached meanwhile. Only the value for the chosen mode is written; for
 * example, switching to amount mode leaves topUpInvestmentPercentage as it was. No control is
 * enabled or disabled here.
 */
package app.calculator.ui;

import android.text.InputFilter;
import android.widget.CompoundButton;

public final class RangeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AdvanceSipFragment fragment;

    public RangeToggleListener(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isAmountModeEnabled) {
        fragment.topUpSeekBar.setOnSeekChangeListener(null);
        if (isAmountModeEnabled) {
            fragment.topUpSeekBar.setMin((float) fragment.minTopUpAmount);
            fragment.topUpSeekBar.setMax((float) fragment.maxTopUpAmount);
            fragment.topUpEdit.setFilters(new InputFilter[]{fragment.createRangeFilter(fragment.minTopUpAmount, fragment.maxTopUpAmount)});
            fragment.topUpSeekBar.setProgress((float) fragment.defaultTopUpAmount);
            fragment.topUpEdit.setText(fragment.defaultTopUpAmount + "");
            fragment.topUpEdit.setHint(fragment.defaultTopUpAmount + "");
            fragment.topUpInvestmentAmount = fragment.defaultTopUpAmount;
        } else {
            fragment.topUpSeekBar.setMin((float) fragment.minTopUpPercentage);
            fragment.topUpSeekBar.setMax((float) fragment.maxTopUpPercentage);
            // The percentage filter starts at 1.0, while the bar starts at minTopUpPercentage.
            fragment.topUpEdit.setFilters(new InputFilter[]{fragment.createRangeFilter(1.0, fragment.maxTopUpPercentage)});
            // The percentage default is taken from defaultMinMonthlyLimit.
            fragment.topUpSeekBar.setProgress((float) fragment.defaultMinMonthlyLimit);
            fragment.topUpEdit.setText(fragment.defaultMinMonthlyLimit + "");
            fragment.topUpEdit.setHint(fragment.defaultMinMonthlyLimit + "");
            fragment.topUpInvestmentPercentage = fragment.defaultMinMonthlyLimit;
        }
        fragment.topUpSeekBar.setOnSeekChangeListener(fragment);
    }
}
