package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class LumpsumPlannerRangeFilter implements InputFilter {
    public final double maxValue;
    public final double minValue;


    public LumpsumPlannerRangeFilter(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the text as it will read once this edit is applied. Returning "" rejects the
            // edit and null keeps it. With max 50, "5" typed after "9" reads as 95 and is rejected.
            String input = RangeInputFilter.afterEdit(source, start, end, dest, dstart, dend);

            if (input.isEmpty() || input.equals(".")) {
                return "";
            }

            double value = Double.parseDouble(input);
            if (value < this.minValue || value > this.maxValue) {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
