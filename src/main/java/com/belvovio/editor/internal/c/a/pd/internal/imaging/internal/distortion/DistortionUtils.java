package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.distortion;

/**
 * Helpers of the rate/distortion quantization tables. Quantizer values run from 1 up to the
 * configured maximum; the matrices keep the value q in column q - 1.
 */
public final class DistortionUtils
{
    private DistortionUtils()
    {
    }

    /**
     * Column of the matrices that holds the quantizer value (1-based value, 0-based column).
     */
    public static int toIndex(int quantizer)
    {
        return quantizer - 1;
    }

    /**
     * Quantizer value kept in the given column, not above maxQuantizer.
     */
    public static int toCode(int index, int maxQuantizer)
    {
        return Math.min(index + 1, maxQuantizer);
    }

    /**
     * Total of the per-component bit counts.
     */
    public static int toTotal(int[] values)
    {
        int total = 0;
        for (int value : values)
        {
            total += value;
        }

        return total;
    }

    public static double sum(int[] values)
    {
        return toTotal(values);
    }

    public static double sum(double[] values)
    {
        double total = 0;
        for (double value : values)
        {
            total += value;
        }

        return total;
    }
}
