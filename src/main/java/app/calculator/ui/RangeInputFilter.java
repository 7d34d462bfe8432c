package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Blocks an edit when the resulting number would fall outside min to max.
 */
public final class RangeInputFilter implements InputFilter {

    public final double min;
    public final double max;

    public RangeInputFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Text as it will read once this edit is applied
            String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());

            if (input.isEmpty() || input.equals("."))
                return "";

            double result = Double.parseDouble(input);

            // Both bounds are inclusive.
            if (result >= min && result <= max)
                return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return "";
    }
}
