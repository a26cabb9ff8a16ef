package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core;

/**
 * Arithmetic helpers of the imaging codecs.
 */
public final class MathHelpers
{
    private MathHelpers()
    {
    }

    /**
     * Rounds a byte size up to the next word (2-byte) boundary, as TIFF offsets must be even.
     *
     * @param value The size.
     * @return The size, plus one when it is odd.
     */
    public static long ensureWordBoundary(long value)
    {
        return value + (value & 1);
    }
}
