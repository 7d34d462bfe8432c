/*
 * Supplies a Random on each call by reading it from a ThreadLocalRandom holder field.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomSource
extends RandomSource {
    public final ThreadLocalRandom randomStorage;

    @Override
    public Random getRandom() {
        // The value read is cast to Random; any other stored type would throw ClassCastException.
        Object object = this.randomStorage.get();
        return (Random)object;
    }

    public ThreadLocalRandomSource() {
        this.randomStorage = new ThreadLocalRandom();
    }
}
