/*
 * Halves every row of a short matrix by averaging adjacent pairs into a new jagged array, without
 * writing to the input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

public class Downsampler implements ShortMatrixFilter
{
    @Override
    public short[][] downsample(short[][] data)
    {
        short[][] downsampled = new short[data.length][];

        for (int i = 0; i < data.length; i++)
        {
            // An odd-length row drops its last value; length 5 gives 2.
            downsampled[i] = new short[data[i].length / 2];
            // Averages pairs of values, alternating the rounding bias between 0 and 1
            int bias = 0;
            int from = 0;
            int to = 0;

            for (; to < downsampled[i].length; from += 2)
            {
                // Pairs (3,4) then (3,4) give 3 then 4, so rounding alternates down and up.
                downsampled[i][to] = (short) (((data[i][from]) + (data[i][from + 1]) + bias) >> 1);
                bias ^= 1;
                to++;
            }

        }

        return downsampled;
    }
}
