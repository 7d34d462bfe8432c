/*
 * Keeps AdvanceSipFragment's top-up controls in step with the advanced top-up switch. When the
 * switch is on, it loads the amount range or the percentage range, chosen by topUpTypeToggle,
 * applies the matching default to the seek bar, edit text, hint and stored value, and enables the
 * related controls. When the switch is off, it zeroes both stored top-up values, disables the
 * controls and unchecks the monthly max limit toggle. The fragment's seek listener is detached for
 * the whole update, so it is not notified of these programmatic moves.
 */
package app.calculator.ui;

import android.text.InputFilter;
import android.widget.CompoundButton;

public final class AdvancedRangeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AdvanceSipFragment fragment;

    public AdvancedRangeToggleListener(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isAdvancedModeEnabled) {
        fragment.topUpSeekBar.setOnSeekChangeListener(null);
        if (isAdvancedModeEnabled) {
            if (fragment.topUpTypeToggle.isChecked()) {
                // The bounds are set before the progress so the default is applied against the new
                // range.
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
                // The edit filter starts at 1.0, while the seek bar minimum is minTopUpPercentage.
                fragment.topUpEdit.setFilters(new InputFilter[]{fragment.createRangeFilter(1.0, fragment.maxTopUpPercentage)});
                // In percentage mode the default comes from defaultMinMonthlyLimit.
                fragment.topUpSeekBar.setProgress((float) fragment.defaultMinMonthlyLimit);
                fragment.topUpEdit.setText(fragment.defaultMinMonthlyLimit + "");
                fragment.topUpEdit.setHint(fragment.defaultMinMonthlyLimit + "");
                fragment.topUpInvestmentPercentage = fragment.defaultMinMonthlyLimit;
            }
            fragment.topUpTypeToggle.setEnabled(true);
            fragment.topUpEdit.setEnabled(true);
            fragment.topUpSeekBar.setEnabled(true);
            fragment.monthlyMaxLimitToggle.setEnabled(true);
        } else {
            // Both the amount and the percentage are zeroed, so no top-up is left over from either
            // mode.
            fragment.topUpSeekBar.setProgress(0.0f);
            fragment.topUpEdit.setText("0");
            fragment.topUpEdit.setHint("0");
            fragment.topUpInvestmentAmount = 0.0;
            fragment.topUpInvestmentPercentage = 0.0;
            fragment.topUpTypeToggle.setEnabled(false);
            fragment.topUpEdit.setEnabled(false);
            // The field is being disabled, so any validation error still shown on it is cleared.
            fragment.topUpEdit.setError(null);
            fragment.topUpSeekBar.setEnabled(false);
            fragment.monthlyMaxLimitToggle.setEnabled(false);
            // The monthly max limit toggle is unchecked as well as disabled, so it is off when
            // advanced mode returns.
            fragment.monthlyMaxLimitToggle.setChecked(false);
        }
        fragment.topUpSeekBar.setOnSeekChangeListener(fragment);
    }
}
