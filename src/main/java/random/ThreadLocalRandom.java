package random;

import java.util.Random;

/**
 * Gives each thread its own Random, created on the thread's first read.
 */
public final class ThreadLocalRandom extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
