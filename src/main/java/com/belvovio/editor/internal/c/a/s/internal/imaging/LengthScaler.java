package com.belvovio.editor.internal.c.a.s.internal.imaging;

/**
 * Tells how long the output of a data transform is for a given input length.
 */
public interface LengthScaler {
    /** The output length for inputLength units of input. */
    long scaleLength(long inputLength);
}
