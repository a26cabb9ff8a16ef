package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Collects the pixels of an area as ARGB64 values (16 bits per channel): the ARGB32 pieces it is
 * handed are widened (each 8-bit channel repeated, 0xFF -> 0xFFFF) and copied to their place in
 * the area-sized buffer.
 */
public class Argb64Buffer implements ImageProcessor {
    private final Rectangle2 area;
    private long[] data;

    public Argb64Buffer(Rectangle2 area) {
        this.area = area.Clone();
    }

    /**
     * The area's pixels, row by row; null when no piece overlapped the area.
     */
    public long[] getData() {
        return this.data;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        Rectangle2 overlap = Rectangle2.intersect(this.area, rectangle);
        int overlapWidth = overlap.getWidth();
        int overlapHeight = overlap.getHeight();
        if (overlapWidth <= 0 || overlapHeight <= 0) {
            return;
        }

        if (this.data == null) {
            this.data = new long[(int) ((long) this.area.getWidth() * this.area.getHeight())];
        }

        // Copies one overlap row per step, each array advancing by its own width.
        int sourceOffset = (overlap.getTop() - rectangle.getTop()) * rectangle.getWidth() + (overlap.getLeft() - rectangle.getLeft());
        int destOffset = (overlap.getTop() - this.area.getTop()) * this.area.getWidth() + (overlap.getLeft() - this.area.getLeft());
        for (int y = 0; y < overlapHeight; y++) {
            for (int x = 0; x < overlapWidth; x++) {
                this.data[destOffset + x] = ArgbColorUtils.toArgb64(pixels[sourceOffset + x]);
            }
            sourceOffset += rectangle.getWidth();
            destOffset += this.area.getWidth();
        }
    }
}
