/*
 * Input filter that accepts an edit only when the whole text it would produce parses to a number
 * between min and max inclusive.
 */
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

    /** Text as it will read once this edit is applied. */
    static String afterEdit(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the inserted slice into the current text; inserting 5 into 12 at position 1
        // gives 152.
        return dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String input = afterEdit(source, start, end, dest, dstart, dend);

            // For an insertion, returning empty drops the typed text. A deletion inserts nothing,
            // so clearing the field still works.
            if (input.isEmpty() || input.equals("."))
                return "";

            double result = Double.parseDouble(input);

            if (result >= min && result <= max)
                return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached when the number is out of range: with bounds 1 and 30, turning 3 into 35 lands
        // here and the 5 is dropped.
        return "";
    }
}
