package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SubtractiveRandom;

/**
 * One shared random generator (the engine's SubtractiveRandom), e.g. for the noise mask of the
 * layer effects.
 */
public final class RandomSource
{
    private static final RandomSource INSTANCE = new RandomSource();

    private final SubtractiveRandom random = new SubtractiveRandom();

    private RandomSource()
    {
    }

    public static RandomSource getInstance()
    {
        return INSTANCE;
    }

    /**
     * A random value whose low 8 bits are uniformly distributed.
     */
    public int nextByte()
    {
        return this.random.next(256);
    }
}
