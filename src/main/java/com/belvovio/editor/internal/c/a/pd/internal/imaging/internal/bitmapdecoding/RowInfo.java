package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Where the rows of a region lie in the BMP pixel data: the bytes of one row, the stream position of
 * the region's first row and the distance to the next row (negative for bottom-up files).
 */
public class RowInfo
{
    /**
     * Bytes of one row of the region; a region that reaches the image's right edge takes the row
     * padding too.
     */
    public int rowBytes;
    /**
     * Bytes of one row of the region, without the row padding.
     */
    public int stride;
    /**
     * Stream position of the region's first row.
     */
    public long offset;
    /**
     * Distance from one row of the region to the next: minus the line size for bottom-up rows.
     */
    public long step;
    /**
     * Bits of the first byte that lie before the region (the region starts mid-byte).
     */
    public int leadingBits;
    /**
     * True when the region ends on a byte boundary (or at the image's right edge).
     */
    public boolean aligned;

    public RowInfo(RowInfo source)
    {
        this.rowBytes = source.rowBytes;
        this.stride = source.stride;
        this.offset = source.offset;
        this.step = source.step;
        this.leadingBits = source.leadingBits;
        this.aligned = source.aligned;
    }

    /**
     * Computes the row geometry of a region. For example, with 4 bits per pixel, left 3 and right
     * 7, the region starts at bit 12 (byte 1, 4 leading bits) and ends after byte 3.
     */
    public RowInfo(BitmapHeader header, Rectangle2 region)
    {
        final int pixelBits = header.getBitsPerPixel() & 0xFFFF;
        final int startBit = region.getLeft() * pixelBits;
        final long startByte = startBit / 8;
        this.leadingBits = startBit % 8;
        final int endBit = region.getRight() * pixelBits;
        long endByte = (endBit - 1) / 8 + 1L;
        final int lineSize = header.getLineSize();

        // Taken before the end may be widened to the line size, so it never counts row padding.
        this.stride = (int) (endByte - startByte);
        if (region.getRight() == header.getWidth())
        {
            endByte = lineSize;
            this.aligned = true;
        }
        else
        {
            this.aligned = endBit % 8 == 0;
        }

        this.rowBytes = (int) (endByte - startByte);
        this.offset = startByte + header.getDataOffset();
        if (header.isTopDown())
        {
            this.offset += (long) region.getTop() * lineSize;
            this.step = lineSize;
        }
        else
        {
            // Bottom-up: the region's first row lies (height - 1 - top) rows into the data.
            this.offset += (long) (header.getHeight() - 1 - region.getTop()) * lineSize;
            this.step = -lineSize;
        }
    }

    /**
     * Bytes from one row to the next in a buffer of the region's rows.
     */
    public int getStride()
    {
        return this.rowBytes;
    }

    /**
     * Bit position in the first byte of a row at which the region's first pixel starts.
     */
    public int getBitOffset()
    {
        return this.leadingBits;
    }

    /**
     * A copy, so that changes (such as dropping the partial last byte) stay local.
     */
    public RowInfo trim()
    {
        return new RowInfo(this);
    }
}
