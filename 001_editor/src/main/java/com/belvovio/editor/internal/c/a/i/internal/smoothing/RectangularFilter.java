/*
 * Box-blurs int pixels with four 8-bit channels at bits 24, 16, 8 and 0, keeping running sums in
 * int arrays. filter first calls accumulateSums to build column sums over the first rows and row
 * sums over the first columns, wrapped in RowSums and ColumnSums. It then calls sumRegion to total
 * the top-left block those sums cover, and applyBlur to move that total through the region. Each
 * output channel is the window sum times scale, shifted right by shift, and a shift of 0 or less
 * copies the source pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;

public class RectangularFilter extends FilterBase8Bit {
    
    private final int horizontalRadius;
    private final int verticalRadius;
    /**
     * Multiplier applied to every channel sum before the right shift.
     */
    private final int scale5;
    private final int shift;
    
    public RectangularFilter(int horizontalRadius, int verticalRadius, int scale, int shift) {
        // The base gets a new BigRectangularFilterOptions; the radii, scale and shift come only
        // from the constructor arguments.
        super(new BigRectangularFilterOptions());
        this.horizontalRadius = horizontalRadius;
        this.verticalRadius = verticalRadius;
        this.scale5 = scale;
        this.shift = shift;


    }
    
    @Override
    protected void filter(BandKind source, BandKind target) {
        Rectangle region = getRegion();

        // The one-element arrays are out parameters through which accumulateSums returns the two
        // helpers.
        RowSums[] rowSums = new RowSums[] { null };
        ColumnSums[] colSums = new ColumnSums[] { null };
        // accumulateSums must run before applyBlur, which uses the helpers it creates, and the
        // block size it returns bounds sumRegion.
        Size blurPartSize = accumulateSums(source, region, rowSums, colSums);

        int[] sums = sumRegion(source, region, blurPartSize);
        applyBlur(target, source, region, rowSums[0], colSums[0], sums);

    }

    private Size accumulateSums(BandKind source, Rectangle region, RowSums[] rowSums, ColumnSums[] colSums) {
        int k;
        // Each array holds four ints per column (blurRow) or per row (blurCols), at index x << 2
        // or y << 2, in channel order 24, 16, 8, 0.
        int[] blurRow = new int[region.getWidth() << 2];
        int[] blurCols = new int[region.getHeight() << 2];

        // The radii are clamped to the region, so a horizontal radius of 6 on a region 4 pixels
        // wide sums 4 columns.
        int accVert = Math.min(this.verticalRadius, region.getHeight());
        int accHor = Math.min(this.horizontalRadius, region.getWidth());

        int width = region.getWidth();
        int y;
        // First pass: in rows 0 to accVert − 1, every pixel adds to its column's slots, and pixels
        // in the first accHor columns also add to their row's slots.
        for (y = 0; y < accVert; y++) {
            int i = y * width;
            for (int x = 0; x < width; x++) {
                int color = source.get(x + i);

                k = x << 2;
                // & 0xFF keeps each byte in 0..255; the top byte needs it because >> 24 keeps the
                // sign of the int.
                blurRow[k++] += ((color >> 24) & 0xFF & 0xFF);
                blurRow[k++] += ((color >> 16) & 0xFF & 0xFF);
                blurRow[k++] += ((color >> 8) & 0xFF & 0xFF);
                blurRow[k++] += (color & 0xFF & 0xFF);

                if (x < accHor) {
                    k = y << 2;
                    blurCols[k++] += ((color >> 24) & 0xFF & 0xFF);
                    blurCols[k++] += ((color >> 16) & 0xFF & 0xFF);
                    blurCols[k++] += ((color >> 8) & 0xFF & 0xFF);
                    blurCols[k++] += (color & 0xFF & 0xFF);
                }
            }
        }

        // The second pass finishes the row sums. The remaining rows add only their first accHor
        // columns, so blurCols holds an accHor-wide sum for every row.
        for (y = accVert; y < region.getHeight(); y++) {
            int i = y * width;
            for (int x = 0; x < accHor; x++) {
                int color = source.get(x + i);

                k = y << 2;
                blurCols[k++] += ((color >> 24) & 0xFF & 0xFF);
                blurCols[k++] += ((color >> 16) & 0xFF & 0xFF);
                blurCols[k++] += ((color >> 8) & 0xFF & 0xFF);
                blurCols[k++] += (color & 0xFF & 0xFF);
            }
        }

        rowSums[0] = new RowSums(blurRow, region, source, verticalRadius);
        colSums[0] = new ColumnSums(blurCols);

        return new Size(accHor, accVert);
    }
    
    /**
     * Adds every pixel of the top-left part.width × part.height block into four channel totals by
     * reading the source again. For example, a 3 × 1 block whose lowest byte is 50 in every pixel
     * gives res[3] = 150.
     */
    private static int[] sumRegion(BandKind source, Rectangle region, Size part) {
        int[] res = new int[4];

        int sw = region.getWidth();
        int w = part.getWidth();
        int h = part.getHeight();

        for (int y = 0; y < h; y++) {
            int r = y * sw;
            for (int x = 0; x < w; x++) {
                int color = source.get(x + r);

                int k = 0;
                res[k++] += (color >> 24 & 0xFF) & 0xFF;
                res[k++] += (color >> 16 & 0xFF) & 0xFF;
                res[k++] += (color >> 8 & 0xFF) & 0xFF;
                res[k++] += (color & 0xFF) & 0xFF;
            }
        }

        return res;
    }
    
    // Slides the box sums down the rows and across the columns, scaling each sum by scale >> shift.
    private void applyBlur(BandKind target, BandKind source, Rectangle region, RowSums hRows, ColumnSums vRows, int[] accumulator) {
        int[] cacheLine = new int[4];

        int height = region.getHeight();
        int width = region.getWidth();

        for (int y = 0; y < height; y++) {
            // The vertical update is skipped on row 0 and once y + verticalRadius reaches height −
            // 1. With height 8 and verticalRadius 2 it runs for rows 1 to 4, and rows 5 to 7 keep
            // the row-4 sums.
            if (y > 0 && y + this.verticalRadius < height - 1) {
                // The sums go in as a one-element array so the helper can put a different array in
                // its place; the result is read back afterwards.
                int[][] tmp = new int[][]{accumulator};
                vRows.accumulateDifference(y - 1, y - 1 + this.verticalRadius, tmp);
                accumulator = tmp[0];
            }

            int r = y * width;
            // Each row starts its horizontal pass from a copy of the vertical sums, so the column
            // updates leave accumulator unchanged.
            System.arraycopy(accumulator, 0, cacheLine, 0, accumulator.length);

            for (int x = 0; x < width; x++) {
                // Column 0, and any column with x + horizontalRadius ≥ width − 1, keeps the
                // previous sums.
                if (x > 0 && x + this.horizontalRadius < width - 1) {
                    int[][] tmp = new int[][]{cacheLine};
                    hRows.accumulateDifference(x - 1, x - 1 + this.horizontalRadius, tmp);
                    cacheLine = tmp[0];
                }

                if (shift > 0) {
                    // For example, a window sum of 1800 (nine pixels at 200) with scale 7282 and
                    // shift 16 gives 1800 × 7282 = 13,107,600, which shifts down to 200. The
                    // product is computed in int, so sum × scale must fit in an int.
                    target.set(x + r, (((cacheLine[0] * scale5) >> shift) << 24)
                            | (((cacheLine[1] * scale5) >> shift) << 16)
                            | (((cacheLine[2] * scale5) >> shift) << 8)
                            | ((cacheLine[3] * scale5) >> shift));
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
