/*
 * Applies RuleView return-rate changes to QuickSipFragment's annualReturnRate and recalculates
 * through calculateSip.
 */
package app.calculator.ui;

import android.util.Log;

import com.ui.view.ruleview.RuleView;

public final class QuickSipReturnsRuleListener implements RuleView.ValueChangeListener {

    public final QuickSipFragment fragment;

    // Shared with the caller; holds the last value that was applied
    public final float[] values;

    public QuickSipReturnsRuleListener(QuickSipFragment quickSipFragment,float[] values) {
        fragment = quickSipFragment;
        this.values = values;
    }

    @Override
    public final void onValueChanged(float value) {
        // Only a value different from slot 0 is applied, so a repeated callback with the same rate
        // logs and recalculates nothing.
        if(values[0] != value) {
            values[0] = value;
            Log.i("QuickSIPFragment", "onValueChanged: " + value);
            fragment.annualReturnRate = value;
            QuickSipFragment.calculateSip(fragment);
        }

    }
}
