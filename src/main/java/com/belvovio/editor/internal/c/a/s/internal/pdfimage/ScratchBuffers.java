package com.belvovio.editor.internal.c.a.s.internal.pdfimage;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;

/**
 * Per-thread pair of reusable byte buffers.
 */
public class ScratchBuffers
{
    private final byte[] firstBuffer;
    private final byte[] secondBuffer;
    private int size = 0;

    /**
     * One instance per thread. The sizes passed to the first getInstance call on a thread fix both
     * buffers, and later sizes are ignored.
     */
    private static final ThreadLocalValue<ScratchBuffers> instance = new ThreadLocalValue<ScratchBuffers>(null);

    private ScratchBuffers(int firstSize, int secondSize)
    {
        firstBuffer = new byte[firstSize];
        secondBuffer = new byte[secondSize];
    }

    /**
     * Gets the thread local instance, creating it on first use.
     * @param firstSize Size of the first buffer.
     * @param secondSize Size of the second buffer.
     * @return Instance.
     */
    public static ScratchBuffers getInstance(int firstSize, int secondSize)
    {
        if (instance.get() == null)
            instance.set(new ScratchBuffers(firstSize, secondSize));

        return instance.get();
    }

    /**
     * Sets the buffer size value.
     */
    public final void setSize(int value)
    {
        // Only records the value. Neither buffer is resized.
        size = value;
    }
}
