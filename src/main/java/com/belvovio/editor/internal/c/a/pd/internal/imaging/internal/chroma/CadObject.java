package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

public class CadObject implements ShortBufferFilter
{
    /**
     * Applies the filter.
     *
     * @param data   Data to filter.
     * @param offset Offset.
     * @param length Length in shorts.
     * @param stride Stride (row length) in shorts.
     */
    @Override
    public final void filterRows(short[] data, int offset, int length, int stride)
    {
        // A trailing partial row is left untouched.
        int height = length / stride;
        int width = stride >> 1;
        int rowOffset = offset;

        for (int y = 0; y < height; y++)
        {
            // Averages pairs of values in place, alternating the rounding bias between 0 and 1
            int bias = 0;
            int from = 0;
            int to = 0;

            for (; to < width; from += 2)
            {
                // The write index is never ahead of the read index, so no value is overwritten
                // before it is read; the second half of each row keeps its old values.
                data[rowOffset + to] = (short) (((data[rowOffset + from]) + (data[rowOffset + from + 1]) + bias) >> 1);
                bias ^= 1;
                to++;
            }

            rowOffset += stride;
        }
    }
}
