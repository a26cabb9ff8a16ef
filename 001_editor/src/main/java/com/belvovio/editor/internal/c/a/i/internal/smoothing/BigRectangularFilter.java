/*
 * Box-blurs 64-bit pixels with four 16-bit channels at bits 48, 32, 16 and 0, using running sums
 * instead of adding up a whole window again for each pixel. filter runs three steps in order.
 * accumulateSums builds column sums over the first rows and row sums over the first columns and
 * wraps them in LongRowSums and ChannelSumAccumulator. sumRegion totals the top-left block those
 * sums cover, and applyBlur starts from that total and moves it through the region with the two
 * helpers. Each output channel is the window sum times scale, shifted right by shift.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;

public class BigRectangularFilter extends BigImageFilterBase {
    
    private final int horizontalRadius;
    private final int verticalRadius;
    /**
     * Multiplier applied to every channel sum before the right shift.
     */
    private final int scale6;
    /**
     * Right shift applied after the multiply; a value of 0 or less makes applyBlur copy source
     * pixels unchanged.
     */
    private final int shift;
    
    public BigRectangularFilter(int horizontalRadius, int verticalRadius, int scale, int shift) {
        // The base gets a new BigRectangularFilterOptions; the radii, scale and shift come only
        // from the constructor arguments.
        super( new BigRectangularFilterOptions());
        this.horizontalRadius = horizontalRadius;
        this.verticalRadius = verticalRadius;
        this.scale6 = scale;
        this.shift = shift;
    }
    
    @Override
    protected void filter(ILongBuffer source, ILongBuffer target) {
        Rectangle region = getRegion();

        // The one-element arrays act as out parameters through which accumulateSums hands back the
        // two helper objects.
        LongRowSums[] rowSums = new LongRowSums[] { null };
        ChannelSumAccumulator[] colSums = new ChannelSumAccumulator[] { null };
        // The returned size is the accHor × accVert block the first sums cover, and sumRegion
        // needs it. accumulateSums must run first because applyBlur uses the helpers it creates.
        Size blurPartSize = accumulateSums(source, region, rowSums, colSums);

        long[] sums = sumRegion(source, region, blurPartSize);
        applyBlur(target, source, region, rowSums[0], colSums[0], sums);
    }
    
    private Size accumulateSums(ILongBuffer source, Rectangle region, LongRowSums[] rowSums, ChannelSumAccumulator[] colSums) {
        // Each array holds four longs per column (blurRow) or per row (blurCols), at index x << 2
        // or y << 2, in channel order 48, 32, 16, 0.
        long[] blurRow = new long[region.getWidth() << 2];
        long[] blurCols = new long[region.getHeight() << 2];

        // The radii are clamped to the region, so a vertical radius of 5 on a region 3 rows high
        // sums 3 rows.
        int accVert = Math.min(verticalRadius, region.getHeight());
        int accHor = Math.min(horizontalRadius, region.getWidth());

        int width = region.getWidth();
        int y;
        // First pass: in rows 0 to accVert − 1, every pixel adds to its column's slots. Pixels in
        // the first accHor columns also add to their row's slots.
        for (y = 0; y < accVert; y++) {
            int i = y * width;
            for (int x = 0; x < width; x++) {
                long color = source.get(x + i);

                int k = x << 2;
                // The masks keep each channel in 0..65535 before it is added.
                blurRow[k++] += ((int) (color >> 48 & 0xFFFF) & 0xFFFF);
                blurRow[k++] += ((int) (color >> 32 & 0xFFFF) & 0xFFFF);
                blurRow[k++] += ((int) (color >> 16 & 0xFFFF) & 0xFFFF);
                blurRow[k++] += ((int) (color & 0xFFFF) & 0xFFFF);

                if (x < accHor) {
                    k = y << 2;
                    blurCols[k++] += ((int) (color >> 48 & 0xFFFF) & 0xFFFF);
                    blurCols[k++] += ((int) (color >> 32 & 0xFFFF) & 0xFFFF);
                    blurCols[k++] += ((int) (color >> 16 & 0xFFFF) & 0xFFFF);
                    blurCols[k++] += ((int) (color & 0xFFFF) & 0xFFFF);
                }
            }
        }

        // The second pass finishes the row sums. The remaining rows add only their first accHor
        // columns, so blurCols then holds an accHor-wide sum for every row.
        for (y = accVert; y < region.getHeight(); y++) {
            int i = y * width;
            for (int x = 0; x < accHor; x++) {
                long color = source.get(x + i);

                int k = y << 2;
                blurCols[k++] += ((int) (color >> 48 & 0xFFFF) & 0xFFFF);
                blurCols[k++] += ((int) (color >> 32 & 0xFFFF) & 0xFFFF);
                blurCols[k++] += ((int) (color >> 16 & 0xFFFF) & 0xFFFF);
                blurCols[k++] += ((int) (color & 0xFFFF) & 0xFFFF);
            }
        }

        rowSums[0] = new LongRowSums(blurRow, region.Clone(), source, verticalRadius);
        colSums[0] = new ChannelSumAccumulator(blurCols);

        return new Size(accHor, accVert);
    }
    
    /**
     * Adds every pixel of the top-left part.width × part.height block into four channel totals by
     * reading the source again. For example, a 2 × 2 block whose first channel is 100 in every
     * pixel gives res[0] = 400.
     */
    private static long[] sumRegion(ILongBuffer source, Rectangle region, Size part) {
        long[] res = new long[4];

        int sw = region.getWidth();
        int h = part.getHeight();
        int w = part.getWidth();

        for (int y = 0; y < h; y++) {
            int r = y * sw;
            for (int x = 0; x < w; x++) {
                long color = source.get(x + r);

                int k = 0;
                res[k++] += ((int) (color >> 48 & 0xFFFF) & 0xFFFF);
                res[k++] += ((int) (color >> 32 & 0xFFFF) & 0xFFFF);
                res[k++] += ((int) (color >> 16 & 0xFFFF) & 0xFFFF);
                res[k++] += ((int) (color & 0xFFFF) & 0xFFFF);
            }
        }

        return res;
    }
    
    // Slides the box sums down the rows and across the columns, scaling each sum by scale >> shift.
    private void applyBlur(ILongBuffer target, ILongBuffer source, Rectangle region, LongRowSums hRows, ChannelSumAccumulator vRows, long[] accumulator) {
        long[] cacheLine = new long[4];

        int height = region.getHeight();
        int width = region.getWidth();

        for (int y = 0; y < height; y++) {
            // The vertical update is skipped on row 0 and once y + verticalRadius reaches height −
            // 1. With height 10 and verticalRadius 3 it runs for rows 1 to 5, and rows 6 to 9 keep
            // the row-5 sums.
            if (y > 0 && y + verticalRadius < height - 1) {
                // The sums go in as a one-element array so the helper can put a different array in
                // its place; the result is read back afterwards.
                long[][] tmp = new long[][]{accumulator};
                vRows.accumulateDifference(y - 1, y - 1 + verticalRadius, tmp);
                accumulator = tmp[0];
            }

            int r = y * width;
            // Each row starts its horizontal pass from a copy of the vertical sums, so the column
            // updates never change accumulator.
            System.arraycopy(accumulator, 0, cacheLine, 0, accumulator.length);

            for (int x = 0; x < width; x++) {
                // The same rule applies across columns: column 0, and any column with x +
                // horizontalRadius ≥ width − 1, keeps the previous sums.
                if (x > 0 && x + horizontalRadius < width - 1) {
                    long[][] tmp = new long[][]{cacheLine};
                    hRows.accumulateDifference(x - 1, x - 1 + horizontalRadius, tmp);
                    cacheLine = tmp[0];
                }

                if (shift > 0) {
                    // For example, a window sum of 900 with scale 7282 and shift 16 gives 900 ×
                    // 7282 = 6,553,800, which shifts down to 100. The products are longs, so
                    // 16-bit sums times scale do not overflow int.
                    target.set(x + r, (((cacheLine[0] * scale6) >> shift) << 48)
                            | (((cacheLine[1] * scale6) >> shift) << 32)
                            | (((cacheLine[2] * scale6) >> shift) << 16)
                            | ((cacheLine[3] * scale6) >> shift));
                } else {
                    // no blur
                    target.set(x + r, source.get(x + y * width));
                }

            }

            // advance runs once per row, after all of that row's columns are written, and before
            // the next row's vertical update.
            hRows.advance();

        }
    }
}
