/*
 * Wraps a source of byte segments and reports each one together with the rectangle it covers,
 * moving a cursor down the region as rows are consumed. The constructor picks a uniform delegate
 * when both widths match, which passes whole segments through as blocks of rows. Otherwise it
 * picks a striped delegate, which slices one row of the source width out of each segment. hasNext
 * does the advancing, so callers must call it before next or current, which only return what the
 * last advance produced. reset rewinds both the delegate and the source, and dispose closes the
 * source.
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

public class ByteRegionIterator implements Iterator2, Iterable<ArraySegment<Byte>> {

    private final ByteRegionIteratorBase delegate;

    public ByteRegionIterator(Rectangle2 fromBounds, Rectangle2 toBounds, Iterator2<ArraySegment<Byte>> source) {
        if (fromBounds.getWidth() == toBounds.getWidth()) {
            this.delegate = new ByteUniformRegionIterator(source, fromBounds.getLocation(), toBounds);
        } else {
            this.delegate = new ByteStripedRegionIterator(source, fromBounds, toBounds);
        }
    }

    public final ArraySegment<Byte> current() {
        return delegate.getCurrent();
    }

    @Override
    public final Iterator2<ArraySegment<Byte>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Each call moves forward, so calling it twice without reading skips a segment.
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
        // Returns the same segment as current() and does not move the iteration.
        return current();
    }

    private static class ByteUniformRegionIterator extends ByteRegionIteratorBase {

        private final Rectangle2 fromBounds = new Rectangle2();

        /**
         * The origin seeds the cursor, and the rectangle supplies the row width used to turn
         * segment lengths into row counts.
         */
        public ByteUniformRegionIterator(Iterator2<ArraySegment<Byte>> source, Point2 origin, Rectangle2 fromBounds) {
            super(source, origin);

            fromBounds.CloneTo(this.fromBounds);
        }

        @Override
        public boolean advance() {
            if (!source.hasNext()) {
                return false;
            }

            ArraySegment<Byte> s = source.next();
            int width = fromBounds.getWidth();
            // Integer division drops a partial row: width 64 and length 200 give height 3, and the
            // cursor then moves down 3 rows.
            int height = (int) (s.length / width);

            setCurrent(new ArraySegment<>(s.array, s.offset, s.length,
                    new Rectangle2(getCursor(), new Size2(width, height))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + height));

            return true;
        }
    }

    private static class ByteStripedRegionIterator extends ByteRegionIteratorBase {

        private final Rectangle2 fromBounds = new Rectangle2();
        private final Rectangle2 toBounds = new Rectangle2();

        /**
         * The band of target rows that the current slices come from. When its bottom meets the
         * cursor row, a new strip is set up.
         */
        private Rectangle2 strip;
        private boolean started;
        private int xOffset;

        public ByteStripedRegionIterator(Iterator2<ArraySegment<Byte>> source, Rectangle2 fromBounds, Rectangle2 toBounds) {
            super(source, fromBounds.getLocation());

            fromBounds.CloneTo(this.fromBounds);
            toBounds.CloneTo(this.toBounds);

            // A zero-height strip at the start row puts its bottom on the cursor, so the first
            // advance sets up a real strip before slicing.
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

                // The first strip reads each row from its start, and later strips shift by the gap
                // between the source and target left edges.
                xOffset = started ? fromBounds.getX() - toBounds.getX() : 0;

                started = true;
            }

            ArraySegment<Byte> s = source.next();


            // The slice starts at the cursor's row index within the strip times the strip width,
            // plus xOffset. With strip width 200, a cursor two rows in and xOffset 10, it begins
            // 410 elements past the segment offset and holds one source-width row.
            setCurrent(new ArraySegment<>(s.array, s.offset + ((getCursor().getY() - strip.getY()) * strip.getWidth()) + xOffset, fromBounds.getWidth(),
                    new Rectangle2(getCursor(), new Size2(fromBounds.getWidth(), 1))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + 1));

            return true;
        }

        @Override
        public void rewind() {
            // Restoring the zero-height strip and clearing started makes the next pass start like
            // the first, including xOffset 0.
            strip = new Rectangle2(toBounds.getX(), fromBounds.getY(), toBounds.getWidth(), 0);
            started = false;

            super.rewind();
        }
    }

    private abstract static class ByteRegionIteratorBase implements Disposable {

        protected final Iterator2<ArraySegment<Byte>> source;
        private final Point2 origin = new Point2();

        private ArraySegment<Byte> current;
        private Point2 cursor = new Point2();

        protected ByteRegionIteratorBase(Iterator2<ArraySegment<Byte>> source, Point2 origin) {
            this.source = source;

            // Kept in its own point so that rewind can return the cursor here.
            origin.CloneTo(this.origin);

            setCursor(origin);
        }


        // returns the current segment
        public final ArraySegment<Byte> getCurrent() {
            return this.current;
        }

        // sets the current segment
        protected final void setCurrent(ArraySegment<Byte> current) {
            this.current = current;
        }

        // gets the cursor.
        protected final Point2 getCursor() {
            return this.cursor;
        }

        // sets the cursor
        protected final void setCursor(Point2 cursor) {
            // Stores a clone rather than the given point itself.
            this.cursor = cursor.Clone();
        }

        public abstract boolean advance();


        // rewinds the cursor to the origin and resets the iterator.
        public void rewind() {
            setCursor(origin);
            // After this, current returns null until the next advance.
            this.current = null;
            source.reset();
        }

        @Override
        public final void dispose() {
            source.dispose();
        }
    }
}
