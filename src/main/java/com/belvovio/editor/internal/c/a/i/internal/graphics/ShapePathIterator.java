package com.belvovio.editor.internal.c.a.i.internal.graphics;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Path iterator that walks the shapes of a region one after another
 */
public final class ShapePathIterator implements PathIterator {

    /**
     * The region whose rectangles are walked in order; only its rects array is read.
     */
    private RectRegion shape;
    private AffineTransform transform;
    private int index;
    private PathIterator current;

    /**
     * Path iterator constructor
     */
    public ShapePathIterator(RectRegion shape, AffineTransform transform) {

        this.shape = shape;
        this.transform = transform;

        // With no rectangles, current stays null and isDone reports true at once, so no segment
        // may be requested.
        if (index < this.shape.rects.length)
            current = this.shape.rects[index].getPathIterator(this.transform);
    }

    /**
     * Gets winding rule of shape
     */
    public int getWindingRule() {
        return WIND_NON_ZERO;
    }

    /**
     * Indicates if current position is end of shape
     */
    public boolean isDone() {

        if (index >= this.shape.rects.length) return true;
        if (!current.isDone()) return false;

        // A finished sub-iterator before the last rectangle does not end the walk; next() moves on
        // to the following rectangle.
        if (index + 1 >= this.shape.rects.length)
            return true;
        return false;
    }

    /**
     * Move to next point of shape
     */
    public void next() {
        if (index >= this.shape.rects.length) return;

        current.next();
        // Move to the next rectangle once the current one runs out, so segments of all rectangles
        // come in array order.
        if (current.isDone()) {

            index++;
            if (index < this.shape.rects.length)
                current = this.shape.rects[index].getPathIterator(transform);
        }
    }

    /**
     * Get current segment of shape
     */
    public int currentSegment(float[] coords) {
        return current.currentSegment(coords);
    }

    /**
     * Get current segment of shape
     */
    public int currentSegment(double[] coords) {
        return current.currentSegment(coords);
    }
}
