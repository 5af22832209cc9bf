// Stand-in for the app's runtime: the random generator that shuffles collections.
package fr.pcsoft.wdjava.core.utils;

import java.util.Random;

public final class RandomUtils {
    public static final Random RANDOM = new Random();

    private RandomUtils() {
    }
}
