/*
 * Random ints come from a generator chosen by the platform, and DefaultRandom forwards each
 * nextInt call to it.
 */
package random;

import java.io.Serializable;

import platform.Platforms;

public abstract class RandomGenerator {
    public static final DefaultRandom Default;
    public static final RandomGenerator implementation;

    static {
        Default = new DefaultRandom();
        implementation = Platforms.implementations.defaultRandom();
    }

    public abstract int nextInt();

    public static final class DefaultRandom
    extends RandomGenerator
    implements Serializable {
        @Override
        public int nextInt() {
            // Reads implementation at call time, so this works even though Default is built before
            // implementation is assigned.
            return implementation.nextInt();
        }
    }
}
