/*
 * Shifts the pixels of a flat array in place by an offset turned into a single index step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Represents the filter's vector offset.
 */
public class OffsetFilter implements ImageProcessor {
    private final Point2 offset = new Point2();

    /**
     * Initializes a new instance of the {@link OffsetFilter} class.
     *
     * @param offset Vector offset.
     */
    public OffsetFilter(Point2 offset) {
        offset.CloneTo(this.offset);
    }

    @Override
    public final void process(Rectangle2 region, int[] source, Point2 result, Point2 size) {
        int[] buff = new int[source.length];
        // Each x step moves one pixel and each y step one row of region width: width 10 and offset
        // (2, 1) give 12, so source[0] moves to index 12. Horizontal shifts carry pixels across
        // row ends.
        int pixelOffset = offset.getX() + offset.getY() * (region.getWidth());
        final int length = source.length;
        for (int i = 0; i < length; i++) {
            int newIndex = i + pixelOffset;
            // Pixels pushed past either end are dropped, and vacated entries stay 0.
            if (newIndex >= 0 && newIndex < length) {
                buff[newIndex] = source[i];
            }
        }

        System.arraycopy(buff, 0, source, 0, source.length);
    }
}
