package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;

/**
 * Keeps per-column channel sums over a vertical band of rows; each advance slides the band down
 * one row.
 */
public class RowSums {

    /**
     * Results
     */
    private final int[] sums;
    /**
     * The row distance between the subtracted and the added pixels.
     */
    private final int verticalRadius;
    /**
     * The source pixel data.
     */
    private final BandKind source;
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
     * Initializes a new instance of the <see cref="RowSums"/> class.
     *
     * @param results       The results buffer.
     * @param size          The image size.
     * @param source        The source pixel data.
     * @param horizontalLen The row distance between the subtracted and the added pixels.
     */
    public RowSums(int[] results, Rectangle size, BandKind source, int horizontalLen) {
        this.sums = results;
        this.source = source;
        // The constructor argument is stored as the vertical distance, in rows, between the
        // removed and added pixels.
        this.verticalRadius = horizontalLen;
        size.CloneTo(region);
        this.row = 0;
        this.stride = size.getWidth();
    }

    /**
     * Runs the next step of summation.
     */
    public final void advance() {
        // Do not step outside of bounds
        if (this.row + this.verticalRadius >= region.getHeight()) {
            // Stops once the added row would reach the image height. Example: height 10, distance
            // 3 adds rows up to 9, then calls do nothing.
            return;
        }

        int skip = this.row * this.stride;
        int length = region.getWidth();

        // Fast path reads the backing int array directly instead of going through getElement.
        if (source instanceof IntArrayBuffer) {
            int[] data = (int[]) source.getUnderlying();

            int x;
            for (x = 0; x < length; ++x) {
                int pos = x + skip;
                // Four sums per column: A, R, G, B at x * 4 onward.
                SumUpdater.update(data[pos], data[pos + this.verticalRadius * this.stride], sums, x);
            }
        } else {
            int x;
            for (x = 0; x < length; ++x) {
                int pos = x + skip;
                SumUpdater.update(source.get(pos), source.get(pos + this.verticalRadius * this.stride), sums, x);
            }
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
    public final void accumulateSums(int previousRow, int currentRow, int[][] argbSummator) {
        int channelIndex;

        for (channelIndex = 0; channelIndex < 4; ++channelIndex) {
            // Difference of the two columns' band sums; only argbSummator[0] is updated.
            int value = this.sums[channelIndex + (currentRow << 2)] - this.sums[channelIndex + (previousRow << 2)];

            // A zero difference leaves the channel total unchanged, so the add is skipped.
            if (value == 0) {
                continue;
            } else {
                argbSummator[0][channelIndex] += value;
            }
        }
    }
}
