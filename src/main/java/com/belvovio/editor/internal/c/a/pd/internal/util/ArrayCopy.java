package com.belvovio.editor.internal.c.a.pd.internal.util;

/**
 * Element-wise copies between arrays of different primitive types.
 */
public final class ArrayCopy
{
    private ArrayCopy()
    {
    }

    /**
     * Copies each double into the float array at the same index, narrowed to float; as many
     * elements as the shorter array holds.
     */
    public static void copy(double[] source, float[] destination)
    {
        int count = Math.min(source.length, destination.length);
        for (int i = 0; i < count; i++)
        {
            destination[i] = (float) source[i];
        }
    }
}
