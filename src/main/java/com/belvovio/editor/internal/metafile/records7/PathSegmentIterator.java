/*
 * Walks the outlines of all rectangles of a RegionShape as one path. It takes each rectangle's
 * iterator under the given transform in turn and passes segment queries on to the current one.
 */
package com.belvovio.editor.internal.metafile.records7;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class PathSegmentIterator implements PathIterator {
    private RegionShape shape;
    private AffineTransform transform;
    private int index;
    private PathIterator current;

    public PathSegmentIterator(RegionShape areaImpl, AffineTransform transform) {
        super();
        this.shape = areaImpl;
        this.transform = transform;
        // With no rectangles, current stays null and isDone reports true at once.
        if (index < shape.rectangles.length)
            current = shape.rectangles[index].getPathIterator(this.transform);
    }

    @Override
    public int getWindingRule() {
        // Non-zero winding is reported whatever the rectangles' own iterators would use.
        return WIND_NON_ZERO;
    }

    @Override
    public boolean isDone() {
        if (index >= shape.rectangles.length) return true;
        if (!current.isDone()) return false;
        // When the current rectangle is finished, the iteration is done only if it was the last
        // rectangle.
        if (index + 1 >= shape.rectangles.length) return true;
        return false;
    }

    @Override
    public void next() {
        if (index >= shape.rectangles.length)
            return;

        current.next();
        // Switches to the next rectangle's iterator once the current one is exhausted; an index
        // past the end marks completion.
        if (current.isDone()) {
            index++;
            if (index < shape.rectangles.length)
                current = shape.rectangles[index].getPathIterator(transform);
        }
    }

    @Override
    public int currentSegment(float[] coords) {
        return current.currentSegment(coords);
    }

    @Override
    public int currentSegment(double[] coords) {
        return current.currentSegment(coords);
    }
}
