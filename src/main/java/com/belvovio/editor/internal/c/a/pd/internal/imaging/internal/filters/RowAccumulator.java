/*
 * Walks a row-major source of bounds.getWidth() columns one row at a time and pairs each pixel
 * with the pixel rowOffset rows below it. Each pair goes to accumulateDelta along with the shared
 * output array and the column index. accumulate then adds per-channel differences between two
 * four-int entries of output into a caller-supplied accumulator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class RowAccumulator extends RowBase
{
    private final int[] output;
    private final CodecInfo source;
    private final int rowOffset;
    private final Rectangle2 bounds = new Rectangle2();
    private int currentRow;
    private final int sourceWidth;

    public RowAccumulator(int[] output, Rectangle2 bounds, CodecInfo source, int rowOffset)
    {
        this.output = output;
        this.source = source;
        this.rowOffset = rowOffset;
        bounds.CloneTo(this.bounds);
        this.currentRow = 0;
        this.sourceWidth = bounds.getWidth();
    }

    /**
     * Processes the next row: reads each source pixel together with the pixel
     * rowOffset rows below it and accumulates them into the output array.
     */
    public final void processNextRow()
    {
        // Rows are processed only while the paired row is still inside the bounds. With height 10
        // and rowOffset 3, rows 0 to 6 are handled and later calls return without advancing
        // currentRow.
        if (currentRow + rowOffset >= bounds.getHeight())
        {
            return;
        }

        int sourcePos = currentRow * sourceWidth;
        int width = bounds.getWidth();

        // check for faster version
        if (source instanceof RasterSource)
        {
            // When the source is a RasterSource, its backing int array is read directly instead of
            // calling getPixel for each pixel. Both branches pass the same pair of values.
            int[] temp = (int[])(Object)source.getArray();
            for (int x = 0; x < width; x++)
            {
                int origPixelPos = x + sourcePos;
                accumulateDelta(temp[origPixelPos], temp[origPixelPos + rowOffset * sourceWidth], output, x);
            }
        }
        else
        {
            for (int x = 0; x < width; x++)
            {
                int origPixelPos = x + sourcePos;
                accumulateDelta(source.getPixel(origPixelPos), source.getPixel(origPixelPos + rowOffset * sourceWidth), output, x);
            }
        }

        currentRow++;
    }

    public final void accumulate(int index1, int index2, int[][] averageAccumulator)
    {

        // The output array stores four ints per entry, at index·4 to index·4+3. With index1 = 2
        // and index2 = 5, slots 20–23 minus slots 8–11 are added into averageAccumulator[0][0..3].
        for (int colChannel = 0; colChannel < 4; colChannel++)
        {
            int value = output[colChannel + (index2 << 2)] - output[colChannel + (index1 << 2)];
            // A zero difference would not change the sum, so it is skipped.
            if (value != 0)
            {
                averageAccumulator[0][colChannel] += value;
            }
        }
    }

}
