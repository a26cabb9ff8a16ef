package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Collects the ARGB32 pixels of one area, row by row (width of the area per row), as the loader
 * hands them over part by part. The array is made on the first part, so nothing handed over
 * leaves getData() null.
 */
public class Argb32Buffer implements ImageProcessor {
    private final Rectangle2 bounds;
    private int[] data;

    public Argb32Buffer(Rectangle2 bounds) {
        this.bounds = bounds.Clone();
    }

    public int[] getData() {
        return this.data;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        if (this.data == null) {
            this.data = new int[this.bounds.getWidth() * this.bounds.getHeight()];
        }
        // Only the part of the given rectangle that lies inside the collected area is kept.
        int left = Math.max(rectangle.getLeft(), this.bounds.getLeft());
        int top = Math.max(rectangle.getTop(), this.bounds.getTop());
        int right = Math.min(rectangle.getRight(), this.bounds.getRight());
        int bottom = Math.min(rectangle.getBottom(), this.bounds.getBottom());
        int count = right - left;
        if (count <= 0) {
            return;
        }
        for (int y = top; y < bottom; y++) {
            int source = (y - rectangle.getTop()) * rectangle.getWidth() + (left - rectangle.getLeft());
            int target = (y - this.bounds.getTop()) * this.bounds.getWidth() + (left - this.bounds.getLeft());
            System.arraycopy(pixels, source, this.data, target, count);
        }
    }
}
