package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class SipPlannerRangeFilter implements InputFilter {
    public final double maxValue;
    public final double minValue;

    public SipPlannerRangeFilter(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Returning "" rejects the inserted text, and null keeps it. The candidate is the text as it
     * will read once this edit is applied. A parse failure is logged and the edit is allowed.
     */
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String input = RangeInputFilter.afterEdit(source, start, end, dest, dstart, dend);
            if (input.isEmpty() || input.equals(".")) {
                return "";
            }
            double value = Double.parseDouble(input);
            if (value < minValue || value > maxValue) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
