/*
 * Shares one instance through a static field; each defaultRandom call returns a new
 * ThreadLocalRandomSource.
 */
package platform;

import random.RandomGenerator;
import random.ThreadLocalRandomSource;

/**
 * Chooses the implementations this platform offers.
 */
public class Platforms {
    public static final Platforms implementations = new Platforms();

    public RandomGenerator defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
