package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;

/**
 * Implements a 16-bit median filter.
 */
public class MedianFilter16Bit extends BigImageFilterBase {
    
    /**
     * Initializes a new instance of the MedianFilter16Bit class.
     *
     * @param filterOptions Filter options for Median impl
     */
    public MedianFilter16Bit(FilterOptionsBase filterOptions) {
        super(filterOptions);
        // Any other options type is rejected at construction, so the cast in processRows cannot
        // fail.
        if (!(this.options instanceof MedianFilterOptions)) {
            throw new ArgumentException("Error filter options");
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param source The source buffer.
     * @param target The target buffer.
     */
    @Override
    protected void processRows(ILongBuffer source, ILongBuffer target) {
        MedianFilterOptions medianFilterOptions = (MedianFilterOptions) this.options;
        Rectangle region = getRegion();
        // Despite the names, row walks x across the width (l) and col walks y down the height
        // (cols).
        int l = region.getWidth();
        int cols = region.getHeight();
        int stride = region.getWidth();
        // Number of whole rows the source holds; window rows at or past it are skipped.
        int rows = source.getLength() / stride;

        int fx = medianFilterOptions.getSize();
        int fy = medianFilterOptions.getSize();
        // For size 5: mx = -2, lx = 3, so dx runs -2..2 and f = 25.
        int mx = -(fx / 2);
        int my = -(fy / 2);
        int lx = mx + fx;
        int ly = my + fy;
        int f = fx * fy;
        int[] r = new int[f];
        int[] g = new int[f];
        int[] b = new int[f];

        int idxTs = 0;

        // index of the top left window pixel for the first pixel of the current row
        int pos = my * stride + mx;
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < l; row++) {
                int x = pos + row;
                int count = 0;
                for (int y = my; y < ly; y++) {
                    int sourceRow = col + y;
                    // Window parts outside the image are dropped, not padded, so edge pixels take
                    // the median of fewer samples.
                    if (sourceRow >= 0 && sourceRow < rows) {
                        for (int dx = mx; dx < lx; dx++) {
                            int sourceColumn = row + dx;
                            if (sourceColumn >= 0 && sourceColumn < stride) {
                                // Channels are 16 bits wide: red at bit 32, green at 16, blue at
                                // 0; alpha sits in the top 16 bits.
                                long a = source.getLong(x + (dx - mx));
                                r[count] = (int) (a >> 0x20 & 0xffffL);
                                g[count] = (int) (a >> 0x10 & 0xffffL);
                                b[count] = (int) (a & 0xffffL);
                                count++;
                            }
                        }
                    }
                    // Advances one source row per window row, including skipped ones, so later
                    // rows stay aligned.
                    x += stride;
                }

                // Upper median for even counts: 6 samples give middle 3, the fourth smallest.
                int middle = count >> 1;
                int rn = QSelect(r, 0, count - 1, middle);
                int gn = QSelect(g, 0, count - 1, middle);
                int bn = QSelect(b, 0, count - 1, middle);
                int targetIndex = idxTs + row;
                // keep the source alpha, replace the color channels by their medians
                target.setLong(targetIndex, source.getLong(targetIndex) & ~0xFFFFFFFFFFFFL | (rn & 0xffffL) << 0x20 | (gn & 0xffffL) << 0x10 | bn & 0xffffL);
            }
            // Target index and window origin both move down one image row.
            idxTs += stride;
            pos += stride;
        }
    }

    /**
     * Gets the Kth element.
     *
     * @param ar  Input array.
     * @param l   Lower bound.
     * @param r   High bound.
     * @param k   Number of element to find.
     *
     * @return Kth element.
     */
    private static int QSelect(int[] ar, int l, int r, int k) {
        // Iterative quickselect with three-way partition; reorders ar in place and needs l <= k <=
        // r.
        while (true) {
            int v = ar[(l + r) >> 1];
            // three-way partition: [l, lt) < v, [lt, gt] == v, (gt, r] > v
            int lt = l;
            int i = l;
            int gt = r;
            while (i <= gt) {
                // Samples lie in 0..0xFFFF, so this masked compare and the plain equality below
                // agree.
                if ((ar[i] & 0xffff) < (v & 0xffff)) {
                    int tmp = ar[i];
                    ar[i] = ar[lt];
                    ar[lt] = tmp;
                    i++;
                    lt++;
                    continue;
                }
                if (ar[i] == v) {
                    i++;
                    continue;
                }
                int tmp = ar[i];
                ar[i] = ar[gt];
                ar[gt] = tmp;
                gt--;
            }
            // k below the equal block searches the left part, inside it returns v, above it
            // searches the right part.
            if (k < lt) {
                r = lt - 1;
                continue;
            }
            if (k <= gt) {
                return v;
            }
            l = gt + 1;
        }
    }
}
