/*
 * Checks that four input filters judge the field's whole text as it would read after an edit, not
 * just the typed characters. Each filter returns null to accept the edit unchanged, or an empty
 * string to drop the source text when the resulting text is out of 1 to 50 or is not a number.
 */
package app.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RangeInputFilterTest {
    @Test
    public void judgesTheTextAsItReadsAfterTheEdit() {
        SpannedString dest = new SpannedString("30");
        // Every case runs against the same destination "30"; dstart and dend pick the replaced
        // span, so 0 to 2 covers both digits and 0 to 0 inserts in front.
        for (InputFilter filter : new InputFilter[]{new RangeInputFilter(1, 50), new DecimalRangeFilter(1, 50),
                new LumpsumPlannerRangeFilter(1, 50), new SipPlannerRangeFilter(1, 50)}) {
            // "30" selected and replaced by "5" reads "5".
            assertNull(filter.filter("5", 0, 1, dest, 0, 2));
            // "5" typed before "30" reads "530".
            assertEquals("", filter.filter("5", 0, 1, dest, 0, 0));
            // Deleting both digits leaves nothing, which is not a number.
            assertEquals("", filter.filter("", 0, 0, dest, 0, 2));
        }
    }
}
