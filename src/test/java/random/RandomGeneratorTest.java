/*
 * Checks that after a first call to RandomGenerator.Default, the implementation is a
 * ThreadLocalRandomSource that gives the same Random on repeated calls in one thread and a
 * different Random on another thread.
 */
package random;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class RandomGeneratorTest {
    @Test
    public void defaultForwardsToAPerThreadRandom() throws Exception {
        RandomGenerator.Default.nextInt();
        ThreadLocalRandomSource source = (ThreadLocalRandomSource) RandomGenerator.implementation;
        Random mine = source.getRandom();
        assertSame(mine, source.getRandom());

        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(source.getRandom()));
        thread.start();
        thread.join();
        assertNotSame(mine, other.get());
    }
}
