package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;

/**
 * Keeps per-column 16-bit channel sums over a vertical band of rows; each advance slides the band
 * down one row.
 */
public class LongRowSums {

    /**
     * Results
     */
    private final long[] sums;
    /**
     * The row distance between the subtracted and the added pixels.
     */
    private final int verticalRadius;
    /**
     * The source pixel data.
     */
    private final ILongBuffer source;
    /**
     * The full image size
     */
    private final Rectangle region = new Rectangle();
    /**
     * The current row index.
     */
    private int row;
    /**
     * The image width.
     */
    private final int stride;

    /**
     * Initializes a new instance of the <see cref="LongRowSums"/> class.
     *
     * @param results       The results buffer.
     * @param size          The image size.
     * @param source        The source pixel data.
     * @param horizontalLen The row distance between the subtracted and the added pixels.
     */
    public LongRowSums(long[] results, Rectangle size, ILongBuffer source, int horizontalLen) {
        this.sums = results;
        this.source = source;
        this.verticalRadius = horizontalLen;
        size.CloneTo(this.region);
        this.row = 0;
        this.stride = size.getWidth();
    }

    /**
     * Runs the next step of summation.
     */
    public final void advance() {
        // Do not step outside of bounds
        if (this.row + this.verticalRadius >= region.getHeight()) {
            // Stops once the added row would reach the image height; further calls do nothing.
            return;
        }


        int skip = this.row * this.stride;
        int length = region.getWidth();
        int x;
        for (x = 0; x < length; ++x) {
            int pos = x + skip;
            // Four sums per column, A, R, G, B at x * 4, updated from the pixel leaving and the
            // one entering.
            SumUpdater.update(this.source.getLong(pos), this.source.getLong(pos + this.verticalRadius * this.stride), sums, x);
        }

        this.row = this.row + 1;
    }

    /**
     * Accumulates the sums.
     *
     * @param previousRow     The column whose sums are subtracted.
     * @param currentRow      The column whose sums are added.
     * @param argbSummator    The array of alpha, red, green and blue channel sums.
     */
    public final void accumulateSums(int previousRow, int currentRow, long[][] argbSummator) {
        int channelIndex;

        for (channelIndex = 0; channelIndex < 4; ++channelIndex) {
            // Difference of the two columns' band sums; only argbSummator[0] is updated.
            long value = this.sums[channelIndex + (currentRow << 2)] - this.sums[channelIndex + (previousRow << 2)];

            if (value == 0) {
                continue;
            } else {
                argbSummator[0][channelIndex] += value;
            }
        }
    }
}
