package helper;

/**
 * Variants are numbered from 1; ordinal gives the zero-based index a switch selects on.
 */
public final class AbTestHelper {
    public static int ordinal(int variant) {
        return variant - 1;
    }
}
