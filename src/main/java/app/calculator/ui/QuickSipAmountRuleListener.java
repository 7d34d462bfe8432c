/*
 * Applies RuleView amount changes to QuickSipFragment's monthlyInvestment and recalculates.
 */
package app.calculator.ui;

import android.util.Log;

import com.ui.view.ruleview.RuleView;

public final class QuickSipAmountRuleListener implements RuleView.ValueChangeListener {

    /**
     * One-element array from the caller; slot 0 holds the last amount applied.
     */
    public final float[] values;
    public final QuickSipFragment fragment;

    public QuickSipAmountRuleListener(QuickSipFragment fragment, float[] values) {
        this.fragment = fragment;
        this.values = values;
    }
    @Override
    public void onValueChanged(float value) {
        // A value equal to the last one applied is ignored, so repeated callbacks do not
        // recalculate.
        if (values[0] != value) {
            values[0] = value;
            Log.i("QuickSIPFragment", "onValueChanged: " + value);
            fragment.monthlyInvestment = value;
            QuickSipFragment.calculateSip(fragment);
        }
    }
}
