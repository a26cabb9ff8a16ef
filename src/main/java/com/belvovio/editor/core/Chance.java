/*
 * Holds a fixed probability in [0, 1] and rolls it against one Random shared by all instances. A
 * lock guards that Random, so rolls are serialized across threads. Probabilities within 0.001 of
 * either end skip the random draw.
 */
package com.belvovio.editor.core;

import java.util.Random;

/**
 * Simulates chance by generating and comparing a random number to expected
 * value.
 *
 */
public final class Chance
{
    private static final Random random = new Random();
    private static final Object lock = new Object();
    private final double probability;
    public static final Chance ZERO = Chance.of(0.0);

    public static final Chance ONE = Chance.of(1.0);

    public static final Chance ONE_THIRD = Chance.of(0.333);

    /**
     * DEFAULT is the same instance as ONE_THIRD, not a copy.
     */
    public static final Chance DEFAULT = ONE_THIRD;

    private Chance(double probability)
    {
        this.probability = probability;
    }

    public static Chance of(double probability)
    {
        if ((probability < 0.0) || (probability > 1.0))
        {
            throw new IllegalArgumentException("Expected value should be within 0 and 1.");
        }
        return new Chance(probability);
    }

    /**
     * Example: Chance.of(0.0005).roll() always returns false and Chance.of(0.9995).roll() always
     * true. In between, a draw in [0, 1) at or below the probability counts as a hit.
     */
    public final boolean roll()
    {
        if (this.probability <= 0.001)
        {
            return false;
        }
        if (this.probability >= 0.999)
        {
            return true;
        }
        boolean number;
        synchronized (lock)
        {
            number = random.nextDouble() <= this.probability;
        }
        return number;
    }
}
