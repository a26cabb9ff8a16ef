/*
 * Turns each raw source segment into a tile whose bounds are a band of whole rows in the region,
 * stacking each tile below the rows earlier tiles covered. When the region is interleaved and a
 * segment covers only part of its array, createTile copies the segment into a private buffer and
 * releaseTile writes it back. Because buffer holds one tile at a time, each createTile must be
 * followed by its releaseTile before the next tile is made.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

public class RowBufferReader<T> extends ResourceBackedIterator<T> {

    private final Class<T> type;
    private int rowOffset;
    private Object buffer;


    public RowBufferReader(Class<T> type, ArrayBase allocator, GenericRegionIterator<T> source) {
        super(allocator, source);
        this.type = type;
    }

    @Override
    protected ArraySegment<T> createTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment s) {
        Rectangle2 bounds = region.bounds.Clone();
        Rectangle2 tileBounds = new Rectangle2();

        if (bounds.isEmpty()) {
            Rectangle2.getEmpty().CloneTo(tileBounds);
        } else {
            // Tile height is segment length over region width: for width 100 and length 300 the
            // tile covers 3 rows, starting rowOffset rows below the region top, and rowOffset then
            // grows by 3.
            int height = (int) (s.segmentLength / bounds.getWidth());
            tileBounds = new Rectangle2(bounds.getX(), bounds.getY() + rowOffset, bounds.getWidth(), height);
            rowOffset += height;
        }

        if (region.isInterleaved && !s.getIsWhole()) {
            buffer = TypeHelper.newArray(type, new int[]{(int) s.segmentLength});
            ArrayUtils.copy(s.getArray(), (int) s.startIndex, buffer, 0, (int) s.segmentLength);

            return new ArraySegment<>(buffer, tileBounds);
        }

        // A null buffer tells releaseTile there is nothing to copy back for this tile.
        buffer = null;
        return new ArraySegment<>(s.getArray(), s.startIndex, s.segmentLength, tileBounds);
    }

    @Override
    protected void releaseTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment s) {
        if (buffer != null) {
            // Reversed regions skip the write-back, so their copied data is dropped.
            if (!region.isReversed) {
                ArrayUtils.copy(buffer, 0, s.getArray(), (int) s.startIndex, (int) s.segmentLength);
            }

            buffer = null;
        }
    }

    @Override
    public void reset() {
        // Zeroing rowOffset first makes the next pass place tiles from the region top again.
        rowOffset = 0;
        super.reset();
    }
}
