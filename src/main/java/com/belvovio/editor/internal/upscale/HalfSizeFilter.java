package com.belvovio.editor.internal.upscale;

/**
 * Output row filter (requires half-size).
 */
class HalfSizeFilter implements RowWriter
{
    /**
     * Averages each 2x2 pixel group into the top-left quarter of the data.
     * @param output An array containing blocks of data.
     * @param stride The length of one row.
     */
    @Override
    public final void writeRow(short[] output, int stride)
    {
        int rows = output.length / stride;
        int columns = stride >> 1;
        // With an odd row count, the last row is never paired. For example, 5 rows give 2 output
        // rows.
        int row2 = rows >> 1;
        int offset = 0;
        for (int y = 0; y < rows; y++)
        {
            int index = 0;
            for (int x = 0; x < columns; x++)
            {
                // The first pass stores pair sums without halving. The cast wraps if a sum exceeds
                // 32767.
                output[offset + x] = (short) (output[offset + index] + output[offset + index + 1]);
                index += 2;
            }

            offset += stride;
        }

        offset = 0;
        int index = 0;
        for (int y = 0; y < row2; y++)
        {
            for (int x = 0; x < columns; x++)
            {
                // Adds the pair sums of two adjacent rows and divides by 4. For example, a block
                // of 10, 12, 14 and 16 gives sums 22 and 30, and 52>>2 = 13. Writes land at or
                // before the rows being read.
                output[offset + x] = (short) ((output[index + x] + output[index + stride + x]) >> 2);
            }

            offset += stride;
            index += stride << 1;
        }
    }
}
