package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 Enumerates points from array of non-intersecting rectangles
 */
public class RegionEnumerator implements Traversable {
    /**
     * Walks each rectangle fully, row by row, before taking the next rectangle from source.
     */
    private final Iterator2<Rectangle2> source;
    private PixelEnumerator current;

    public RegionEnumerator(Iterator2<Rectangle2> source) {
        this.source = source;
    }

    // properties
    /**
     Gets current position.
     */
    public final Point2 getCurrentPoint() {
        return new Point2(getCurrentX(), getCurrentY());
    }

    /**
     Gets current horizontal position.
     */
    @Override
    public final int getCurrentX() {
        // Returns -1 before the first hasNext call and after reset.
        return current != null ? current.getCurrentX() : -1;
    }

    /**
     Gets current vertical position.
     */
    @Override
    public final int getCurrentY() {
        return current != null ? current.getCurrentY() : -1;
    }

    // methods
    /**
     Disposes this object.
     */
    @Override
    public final void dispose() {
        source.dispose();
    }

    /**
     Move to the next position.

     @return true if position is set - enumerator not ended, false - enumerator ended
     */
    @Override
    public final boolean hasNext() {
        // A new PixelEnumerator is created only once the current rectangle has no more positions.
        if (!(current != null && current.hasNext())) {
            if (source.hasNext()) {
                this.current = new PixelEnumerator(source.next());
                return this.current.hasNext();
            }

            return false;
        }
        return true;
    }

    /**
     Reset global position - set position to before first point.
     */
    @Override
    public final void reset() {
        // The rectangle source is rewound as well, so enumeration starts again from the first
        // rectangle.
        source.reset();
        this.current = null;
    }

    @Override
    public Object next() {
        // Does not advance: hasNext moves the position and next only reports it.
        return this.getCurrentPoint();
    }
}
