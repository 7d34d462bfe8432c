package app.calculator.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter {
    public final double min;
    public final double max;

    public RangeInputFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Returning "" drops the inserted text and null keeps it. The candidate is dest followed by
     * source, e.g. "4" then "5" is checked as 45. Unparsable text such as "-" is kept.
     */
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int destStart, int destEnd) {
        try {
            String input = dest.toString() + source.toString();
            if (input.isEmpty() || input.equals(".")) return "";
            double value = Double.parseDouble(input);
            if (value < min || value > max) return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
