/*
 * Wraps segments as typed ArraySegments for ResourceBackedIterator. When the region is interleaved
 * and a segment covers only part of its array, the samples are copied into a private buffer of the
 * element type. That copy is written back on release unless the region is reversed. Otherwise the
 * segment views the backing array directly and nothing is copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypedBufferIterator<T> extends ResourceBackedIterator<T> {
    private final Class<T> elementType;
    /**
     * Copy made for the current tile, or null when the tile views the backing array.
     */
    private Object buffer;

    public TypedBufferIterator(Class<T> elementType, ArrayBase factory, GenericRegionIterator<T> region) {
        super(factory, region);
        this.elementType = elementType;
    }

    @Override
    protected ArraySegment<T> createTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment tile) {
        if (this.region.isInterleaved && !tile.getIsWhole()) {
            this.buffer = TypeHelper.newArray(this.elementType, new int[]{(int) tile.segmentLength});
            // For a segment with startIndex 1024 and length 256, this copies elements 1024 to 1279
            // to positions 0 to 255 of the buffer.
            ArrayUtils.copy(tile.getArray(), (int) tile.startIndex, this.buffer, 0, (int) tile.segmentLength);
            return new ArraySegment<T>(this.buffer, Rectangle2.getEmpty());
        } else {
            this.buffer = null;
            return new ArraySegment<T>(tile.getArray(), tile.startIndex, tile.segmentLength, Rectangle2.getEmpty());
        }
    }

    @Override
    protected void releaseTile(com.belvovio.editor.internal.imaging.internal.segments.ArraySegment tile) {
        if (this.buffer != null) {
            // For a reversed region, edits made to the copy are dropped rather than written back.
            if (!this.region.isReversed) {
                ArrayUtils.copy(this.buffer, 0, tile.getArray(), (int) tile.startIndex, (int) tile.segmentLength);
            }

            this.buffer = null;
        }

    }
}
