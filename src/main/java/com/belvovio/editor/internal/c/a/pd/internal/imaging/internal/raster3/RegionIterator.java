/*
 * Generic form of the region iterators: it labels each segment from a source iterator with the
 * rectangle it fills in a target region, moving a cursor downward. When the widths match, whole
 * segments pass through as blocks of rows. When they differ, each step cuts one row of the source
 * width out of a strip of target rows. Advancing happens in hasNext, and next and current only
 * read the result, so hasNext must precede each read. reset rewinds the delegate and the source,
 * and dispose closes the source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

public class RegionIterator<T> implements Iterator2, Iterable<ArraySegment<T>> {

    private final RegionIteratorBase<T> delegate;

    public RegionIterator(Rectangle2 fromBounds, Rectangle2 toBounds, Iterator2<ArraySegment<T>> source) {
        if (fromBounds.getWidth() == toBounds.getWidth()) {
            delegate = new UniformRegionIterator<>(source, fromBounds.getLocation(), toBounds);
        } else {
            delegate = new StripedRegionIterator<>(source, fromBounds, toBounds);
        }
    }

    public final ArraySegment<T> current() {
        return delegate.getCurrent();
    }

    @Override
    public final Iterator2<ArraySegment<T>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Each call steps the delegate once; repeated calls without reading skip segments.
        return delegate.advance();
    }

    @Override
    public final void reset() {
        delegate.rewind();
    }

    @Override
    public final void dispose() {
        delegate.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Same object as current(); this does not step the iterator.
        return current();
    }

    private static class UniformRegionIterator<T> extends RegionIteratorBase<T> {

        private final Rectangle2 fromBounds = new Rectangle2();

        /**
         * The origin starts the cursor, and the rectangle's width turns segment lengths into row
         * counts.
         */
        public UniformRegionIterator(Iterator2<ArraySegment<T>> source, Point2 origin, Rectangle2 fromBounds) {
            super(source, origin);

            fromBounds.CloneTo(this.fromBounds);
        }

        @Override
        public boolean advance() {
            if (!source.hasNext()) {
                return false;
            }

            ArraySegment<T> s = source.next();
            int width = fromBounds.getWidth();
            // Partial rows are dropped by integer division: width 10 and length 45 give 4 rows,
            // and the cursor moves down 4.
            int height = (int) (s.length / width);

            setCurrent(new ArraySegment<>(s.array, s.offset, s.length,
                    new Rectangle2(getCursor(), new Size2(width, height))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + height));

            return true;
        }
    }

    private static class StripedRegionIterator<T> extends RegionIteratorBase<T> {

        private final Rectangle2 fromBounds = new Rectangle2();
        private final Rectangle2 toBounds = new Rectangle2();
        /**
         * Band of target rows being sliced; once the cursor reaches its bottom, the next advance
         * loads a new band.
         */
        private Rectangle2 strip;
        private boolean started;
        private int xOffset;

        public StripedRegionIterator(Iterator2<ArraySegment<T>> source, Rectangle2 fromBounds, Rectangle2 toBounds) {
            super(source, fromBounds.getLocation());

            fromBounds.CloneTo(this.fromBounds);
            toBounds.CloneTo(this.toBounds);

            // The zero-height start strip has its bottom at the cursor, so the first advance sets
            // up a real strip.
            strip = new Rectangle2(this.toBounds.getX(), this.fromBounds.getY(), this.toBounds.getWidth(), 0);
        }

        @Override
        public boolean advance() {
            if (strip.getBottom() == getCursor().getY()) {
                if (!source.hasNext()) {
                    return false;
                }

                int height = (int) (source.next().length / toBounds.getWidth()
                        + ExtendedMath.signum(source.next().length % toBounds.getWidth() / fromBounds.getWidth()));

                strip = new Rectangle2(toBounds.getX(), getCursor().getY(), toBounds.getWidth(), height);

                // 0 for the first strip, and the source left edge minus the target left edge for
                // later ones.
                xOffset = started ? fromBounds.getX() - toBounds.getX() : 0;

                started = true;
            }

            ArraySegment<T> s = source.next();


            // The row index times width is computed in long, so it does not wrap in int before
            // being added. With strip width 300, cursor one row in and xOffset 20, the slice
            // starts 320 past the segment offset and is one source-width row.
            setCurrent(new ArraySegment<>(s.array, s.offset + ((long) (getCursor().getY() - strip.getY()) * strip.getWidth()) + xOffset, fromBounds.getWidth(),
                    new Rectangle2(getCursor(), new Size2(fromBounds.getWidth(), 1))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + 1));

            return true;
        }

        @Override
        public void rewind() {
            // Puts the strip and started back to their initial state so a rewound pass repeats the
            // first one.
            strip = new Rectangle2(toBounds.getX(), fromBounds.getY(), toBounds.getWidth(), 0);
            started = false;

            super.rewind();
        }
    }

    private abstract static class RegionIteratorBase<T> implements Disposable {

        protected final Iterator2<ArraySegment<T>> source;
        private final Point2 origin = new Point2();

        private ArraySegment<T> current;
        private Point2 cursor = new Point2();

        protected RegionIteratorBase(Iterator2<ArraySegment<T>> source, Point2 origin) {
            this.source = source;

            origin.CloneTo(this.origin);

            setCursor(origin);
        }


        // returns the current segment
        public final ArraySegment<T> getCurrent() {
            return this.current;
        }

        // sets the current segment
        protected final void setCurrent(ArraySegment<T> segment) {
            this.current = segment;
        }

        // gets the cursor.
        protected final Point2 getCursor() {
            return this.cursor;
        }

        // sets the cursor
        protected final void setCursor(Point2 cursor) {
            // Passing the held cursor back in skips the clone, since it is already owned here.
            if (this.cursor == cursor) {
                return;
            }

            this.cursor = cursor.Clone();
        }

        public abstract boolean advance();


        // rewinds the cursor to the origin and resets the iterator.
        public void rewind() {
            setCursor(origin);
            // current returns null until the next advance.
            this.current = null;
            source.reset();
        }

        @Override
        public final void dispose() {
            source.dispose();
        }
    }
}
