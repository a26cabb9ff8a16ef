/*
 * Reads pixels of one rectangular region out of the row data held by a TiledRegionWriter. It turns
 * a linear index, laid out row by row with the tile's width, into an index in the image-wide
 * buffer. The constructor picks the source from a BufferState-style code: 0 selects the writer's
 * row buffer, and any other value wraps its pending pixel array. It also works out where the
 * region starts relative to the rows that source holds. Copying, equality and hashing include the
 * last looked-up row, column and index as well as the geometry.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiledbuffers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntSource;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;

public class PixelCursor extends CloneableBase {
    private final Rectangle bounds;
    private IntSource source;
    private int pixelIndex;
    private int columnIndex;
    private int rowIndex;
    private int regionHeight;
    private int regionWidth;
    private int stride;
    private int tileWidth;
    private int startOffset;
    private boolean isFullWidth;

    /**
     * A cursor with no source and all sizes zero. TiledRegionWriter.createBuffer returns one when
     * a region's data is missing, and copy uses one as the target.
     */
    public PixelCursor() {
        this.bounds = new Rectangle();
        this.isFullWidth = false;
        this.startOffset = 0;
        this.tileWidth = 0;
        this.stride = 0;
        this.regionWidth = 0;
        this.regionHeight = 0;
    }

    public PixelCursor(Rectangle bounds, short source, TiledRegionWriter buffer) {
        this.bounds = new Rectangle();
        this.pixelIndex = 0;
        this.columnIndex = 0;
        this.rowIndex = 0;
        bounds.CloneTo(this.bounds);
        this.regionWidth = bounds.getWidth();
        this.regionHeight = bounds.getHeight();
        // True only when the region is exactly one full tile. Then getPixel never masks, because
        // every index inside the tile falls inside the region.
        this.isFullWidth = bounds.getWidth() == buffer.getTileWidth() && bounds.getHeight() == buffer.getTileHeight();
        this.tileWidth = buffer.getTileWidth();
        this.stride = buffer.getImageWidth();
        if (source == 0) {
            this.source = buffer.getRowBuffer();
        } else {
            this.source = new IntArrayBuffer(buffer.getPixels());
        }

        // The source's region gives the image row held at index 0. For example, a region at x 32,
        // y 64 over pending rows starting at y 48 in a 100-wide image gives (64 - 48) * 100 + 32 =
        // 1632.
        int offsetY = buffer.getRegionFor(source).getY();
        this.startOffset = (bounds.getY() - offsetY) * buffer.getImageWidth() + bounds.getX();
    }

    public final Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * With tileWidth 16, a 10x5 region and stride 100, i = 35 gives row 2, column 3, and reads
     * startOffset + 203. i = 12 gives column 12, which is outside the 10 columns, so it returns 0
     * unless the region is a full tile.
     */
    public final int getPixel(int i) {
        this.rowIndex = i / this.tileWidth;
        this.columnIndex = i % this.tileWidth;
        // The last row, column and index are stored in fields, so a lookup changes the result of
        // equals and hashCode.
        if (this.isFullWidth || this.columnIndex < this.regionWidth && this.rowIndex < this.regionHeight) {
            this.pixelIndex = this.startOffset + this.rowIndex * this.stride + this.columnIndex;
            return this.source.get(this.pixelIndex);
        } else {
            return 0;
        }
    }

    /**
     * Fills the array from index 0 in tile layout. An array of tileWidth * tileHeight entries
     * therefore covers a whole tile, with zeros past the region's edges.
     */
    public final void readPixels(int[] pixels) {
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = this.getPixel(i);
        }

    }

    /**
     * The source is shared by reference, not duplicated, while the bounds are copied into the
     * target's own rectangle.
     */
    public void copyTo(PixelCursor target) {
        target.isFullWidth = this.isFullWidth;
        target.startOffset = this.startOffset;
        target.tileWidth = this.tileWidth;
        target.stride = this.stride;
        target.regionWidth = this.regionWidth;
        target.regionHeight = this.regionHeight;
        target.rowIndex = this.rowIndex;
        target.columnIndex = this.columnIndex;
        target.pixelIndex = this.pixelIndex;
        this.bounds.CloneTo(target.bounds);
        target.source = this.source;
    }

    public PixelCursor copy() {
        PixelCursor target = new PixelCursor();
        this.copyTo(target);
        return target;
    }

    /**
     * Two cursors over the same region compare unequal once their last lookups differ, because
     * position fields take part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PixelCursor))
            return false;
        PixelCursor other = (PixelCursor) obj;
        return other.isFullWidth == this.isFullWidth && (other.startOffset == this.startOffset)
                && (other.tileWidth == this.tileWidth) && (other.stride == this.stride) && (other.regionWidth == this.regionWidth)
                && (other.regionHeight == this.regionHeight) && (other.rowIndex == this.rowIndex) &&
                (other.columnIndex == this.columnIndex) && (other.pixelIndex == this.pixelIndex)
                && ReferenceHelper.areEqual(other.bounds, this.bounds)
                && ReferenceHelper.areEqual(other.source, this.source);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = 23 * hashCode + BooleanHelper.toInt32(isFullWidth);
        hashCode = 23 * hashCode + startOffset;
        hashCode = 23 * hashCode + tileWidth;
        hashCode = 23 * hashCode + stride;
        hashCode = 23 * hashCode + regionWidth;
        hashCode = 23 * hashCode + regionHeight;
        hashCode = 23 * hashCode + rowIndex;
        hashCode = 23 * hashCode + columnIndex;
        hashCode = 23 * hashCode + pixelIndex;
        hashCode = 23 * hashCode + bounds.hashCode();
        hashCode = 23 * hashCode + (source == null ? 0 : source.hashCode());
        return hashCode;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((PixelCursor) target);
    }
}
