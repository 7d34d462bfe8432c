/*
 * Applies RuleView year changes to QuickSipFragment's years field and recalculates through
 * calculateSip.
 */
package app.calculator.ui;

import android.util.Log;

import com.ui.view.ruleview.RuleView;

public final class QuickSipYearsRuleListener implements RuleView.ValueChangeListener {
    public final QuickSipFragment fragment;
    /**
     * One-element array from the caller; slot 0 holds the last year value applied.
     */
    public final float[] values;

    @Override
    public void onValueChanged(float value) {
        // Equal values are skipped, so repeated callbacks do not recalculate.
        if (this.values[0] != value) {
            this.values[0] = value;
            Log.i("QuickSIPFragment", "onValueChanged: " + value);
            fragment.years = value;
            QuickSipFragment.calculateSip(fragment);
        }
    }

    public QuickSipYearsRuleListener(QuickSipFragment fragment, float[] values) {
        this.fragment = fragment;
        this.values = values;
    }
}
