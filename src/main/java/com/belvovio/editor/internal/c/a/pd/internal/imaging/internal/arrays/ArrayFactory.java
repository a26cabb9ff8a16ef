package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

/**
 * Allocates the working arrays of the codecs.
 */
public final class ArrayFactory {

    private ArrayFactory() {
    }

    /**
     * A new zero-filled int array of the given length.
     */
    public static int[] createIntArray(int length) {
        return new int[length];
    }
}
