/*
 * Applies the inflation switch to AdvanceSipFragment. When the switch is on, the default inflation
 * rate goes into the seek bar, edit text, hint and inflationRate, and the edit is enabled. When it
 * is off, all of these are set to zero, the edit is disabled and its error cleared. The seek
 * listener is detached during the update, so the fragment is not notified of these moves.
 */
package app.calculator.ui;

import android.widget.CompoundButton;

public final class SeekToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AdvanceSipFragment fragment;

    public SeekToggleListener(AdvanceSipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isInflationApplied) {
        fragment.inflationRateSeekBar.setOnSeekChangeListener(null);
        if (isInflationApplied) {
            fragment.inflationRateSeekBar.setProgress((float) fragment.defaultInflationRate);
            fragment.inflationRateEdit.setText(fragment.defaultInflationRate + "");
            fragment.inflationRateEdit.setHint(fragment.defaultInflationRate + "");
            fragment.inflationRate = fragment.defaultInflationRate;
            fragment.inflationRateEdit.setEnabled(true);
        } else {
            fragment.inflationRateSeekBar.setProgress(0.0f);
            fragment.inflationRateEdit.setText("0");
            fragment.inflationRateEdit.setHint("0");
            fragment.inflationRate = 0.0;
            fragment.inflationRateEdit.setEnabled(false);
            fragment.inflationRateEdit.setError(null);
        }
        // The bar's enabled state follows the switch in both branches, so it is set once after
        // them.
        fragment.inflationRateSeekBar.setEnabled(isInflationApplied);
        fragment.inflationRateSeekBar.setOnSeekChangeListener(fragment);
    }
}
