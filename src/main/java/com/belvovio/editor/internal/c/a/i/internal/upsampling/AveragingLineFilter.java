package com.belvovio.editor.internal.c.a.i.internal.upsampling;

public class AveragingLineFilter implements LineFilter
{

    /**
     * Filters a line to resample the decoded pixels.
     *
     * @param pixels
     * 		Pixel buffer decoded by Huffman/IDCT.
     * @param offset
     * 		Index of the line.
     * @param w
     * 		Number of samples to process.
     * @param blocksizeX
     * 		Number of pixels in X-Axis of one component.
     */
    @Override
    public final void filterLine(short[] pixels, int offset, int w, int blocksizeX)
    {
        // Example: w 64 and blocksizeX 16 give hf 8 sample pairs per row and vf 4 rows.
        int hf = blocksizeX >> 1;
        int vf = w / blocksizeX;
        // step 2 horizontal
        int vt = offset;

        for (int y0 = 0; y0 < vf; ++y0)
        {
            // Pair sums, not averages, are written in place into the first half of each row. Reads
            // at x1 never fall behind writes at x0.
            for (int x0 = 0, x1 = 0; x0 < hf; ++x0, x1 += 2)
            {
                // write some sample interleaved
                pixels[vt + x0] = (short) (pixels[vt + x1] + pixels[vt + x1 + 1]);
            }

            vt += blocksizeX;
        }

        // step 2 vertical, with alternating rounding bias
        int ver = offset;
        int hor = offset;
        // Rows are combined in pairs and the results packed from offset. An odd last row is
        // dropped.
        for (int y0 = 0; y0 < vf >> 1; y0 += 1)
        {
            int bias = 1;
            for (int x0 = 0; x0 < hf; ++x0)
            {
                // + binds tighter than >>, so two pair sums plus bias are shifted together.
                // Example: (3 + 4) + (5 + 6) + 1 = 19, and 19 >> 2 = 4.
                pixels[ver + x0] = (short) (pixels[hor + x0] + pixels[hor + x0 + blocksizeX] + bias >> 2);
                bias ^= 3;
            }

            ver += blocksizeX;
            hor += blocksizeX << 1;
        }
    }

}
