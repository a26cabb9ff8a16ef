package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Undoes the horizontal predictor on pixels whose channels have any bit counts, given as
 * {first bit, bit count} per channel.
 */
public class GenericChannelConverter extends PredictorConverterBase
{
    public GenericChannelConverter(int[] bitsPerSample, int[][] layout, int width, int height, Rectangle2 bounds)
    {
        super(sum(bitsPerSample), width, height, bounds, layout, 0);
    }

    static int sum(int[] bitsPerSample)
    {
        int total = 0;
        for (int bits : bitsPerSample)
        {
            total += bits & 0xFFFF;
        }

        return total;
    }
}
