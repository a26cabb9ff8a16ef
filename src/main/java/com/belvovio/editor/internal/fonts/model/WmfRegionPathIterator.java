/*
 * Walks a WmfRegion2's outline by chaining the path iterators of its rectangles one after another,
 * all under the same transform. The constructor opens the first rectangle's iterator. next
 * advances it and, once it is exhausted, moves index on and opens the next rectangle's iterator.
 * Segment queries go to the iterator currently open, and the winding rule is non-zero, so
 * overlapping rectangles fill as a union.
 */
package com.belvovio.editor.internal.fonts.model;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Path iterator for WmfRegion2
 */
public final class WmfRegionPathIterator implements PathIterator {
    private WmfRegion2 region;
    private AffineTransform transform;
    private int index;
    private PathIterator current;

    public WmfRegionPathIterator(WmfRegion2 region, AffineTransform transform) {
        this.region = region;
        this.transform = transform;
        // With no rectangles, current stays null and isDone reports true straight away, because
        // index 0 is already at the length.
        if (index < this.region.rectangles.length) {
            current = this.region.rectangles[index].getPathIterator(this.transform);
        }
    }

    public int getWindingRule() {
        return WIND_NON_ZERO;
    }

    public boolean isDone() {
        if (index >= region.rectangles.length)
            return true;
        if (!current.isDone())
            return false;
        if (index + 1 >= region.rectangles.length)
            return true;
        return false;
    }

    public void next() {
        if (index >= region.rectangles.length)
            return;
        current.next();
        if (current.isDone()) {
            index++;
            if (index < region.rectangles.length) {
                current = region.rectangles[index].getPathIterator(transform);
            }
        }
    }

    public int currentSegment(float[] coords) {
        return current.currentSegment(coords);
    }

    public int currentSegment(double[] coords) {
        return current.currentSegment(coords);
    }
}
