package random;

import java.util.Random;

/**
 * A generator that draws its numbers from a java.util.Random chosen by the subclass.
 */
public abstract class RandomSource extends RandomGenerator {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
