package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

/**
 * Element-wise copies between arrays of different primitive types.
 */
public final class ArrayConverter {
    private ArrayConverter() {
    }

    /**
     * Copies every element of source into the same index of destination, narrowed to float. The
     * destination must be at least as long as the source.
     */
    public static void copy(double[] source, float[] destination) {
        for (int i = 0; i < source.length; i++) {
            destination[i] = (float) source[i];
        }
    }
}
