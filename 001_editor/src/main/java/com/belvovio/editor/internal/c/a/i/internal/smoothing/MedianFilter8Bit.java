package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.MedianFilterOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;

/**
 * Implements a 8-bit median filter.
 */
public class MedianFilter8Bit extends FilterBase8Bit {
    
    /**
     * Initializes a new instance of the MedianFilter8Bit class. 
     *
     * @param filterOptions Filter options for Median impl
     */
    public MedianFilter8Bit(FilterOptionsBase filterOptions) {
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
    protected void processRows(BandKind source, BandKind target) {
        MedianFilterOptions medianFilterOptions = (MedianFilterOptions) this.options;
        Rectangle region = getRegion().Clone();
        // Despite the names, row walks x across the width (l) and col walks y down the height
        // (cols).
        int l = region.getWidth();
        int cols = region.getHeight();
        int stride = region.getWidth();
        // Number of whole rows the source holds; window rows at or past it are skipped.
        int rows = source.getLength() / stride;

        int fx = medianFilterOptions.getSize();
        int fy = medianFilterOptions.getSize();
        // For size 3: mx = -1, lx = 2, so dx runs -1..1 and f = 9. For an even size 4 the window
        // runs -2..1.
        int mx = -(fx / 2);
        int my = -(fy / 2);
        int lx = mx + fx;
        int ly = my + fy;
        int f = fx * fy;
        
        // Sized for a full window; near edges fewer samples are collected and count stays below f.
        short[] r = new short[f];
        short[] g = new short[f];
        short[] b = new short[f];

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
                                // x + (dx - mx) equals (col + y) * stride + row + dx, the source
                                // index of the window pixel.
                                int pixel = source.get(x + (dx - mx));
                                r[count] = (short) (pixel >> 0x10 & 0xFF);
                                g[count] = (short) (pixel >> 0x8 & 0xFF);
                                b[count] = (short) (pixel & 0xFF);
                                count++;
                            }
                        }
                    }
                    // Advances one source row per window row, including skipped ones, so later
                    // rows stay aligned.
                    x += stride;
                }

                // Upper median for even counts: a 3x3 window at a corner holds 4 samples, middle
                // is 2, the third smallest.
                int middle = count >> 1;
                // Each channel is selected independently, so the output color need not occur in
                // the window. QSelect reorders the arrays in place.
                short rn = MedianFilter8Bit.QSelect(r, 0, count - 1, middle);
                short gn = MedianFilter8Bit.QSelect(g, 0, count - 1, middle);
                short bn = MedianFilter8Bit.QSelect(b, 0, count - 1, middle);
                int targetIndex = idxTs + row;
                // keep the source alpha, replace the color channels by their medians
                target.set(targetIndex, source.get(targetIndex) & ~0xFFFFFF | (rn & 0xFF) << 0x10 | (gn & 0xFF) << 0x8 | bn & 0xFF);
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
    private static short QSelect(short[] ar, int l, int r, int k) {
        // Iterative quickselect with three-way partition; reorders ar in place and needs l <= k <=
        // r.
        while (true) {
            // The middle element is the pivot; runs of equal values collapse in one pass.
            short v = ar[(l + r) >> 1];
            // three-way partition: [l, lt) < v, [lt, gt] == v, (gt, r] > v
            int lt = l;
            int i = l;
            int gt = r;
            while (i <= gt) {
                if (ar[i] < v) {
                    short tmp = ar[i];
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
                short tmp = ar[i];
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
