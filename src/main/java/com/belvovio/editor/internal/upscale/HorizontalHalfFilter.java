package com.belvovio.editor.internal.upscale;

/**
 * Output row filter (requires half-size).
 */
class HorizontalHalfFilter implements RowWriter
{
    /**
     * Averages horizontal pixel pairs of each row into the first half of the row.
     * @param output An array containing blocks of data.
     * @param stride The length of one row.
     */
    @Override
    public final void writeRow(short[] output, int stride)
    {
        int rows = output.length / stride;
        int columns = stride >> 1;
        int offset = 0;
        for (int y = 0; y < rows; y++)
        {
            // roll alternates 0 and 1, so rounding alternates down and up along a row. For
            // example, two pairs (3,4) give 3, then 4.
            int roll = 0;
            int index = 0;
            for (int x = 0; x < columns; x++)
            {
                // This writes index x while reading 2x and 2x+1. Reads stay at or ahead of writes,
                // so no unread sample is overwritten.
                output[offset + x] = (short) ((output[offset + index] + output[offset + index + 1] + roll) >> 1);
                roll ^= 1;
                index += 2;
            }

            offset += stride;
        }
    }
}
