/*
 * Base for bitmap header records that holds the fields both concrete headers share: stored header
 * size, width, colour planes and bits per pixel. The byte layout is left to subclasses through
 * write(). Only the planes setter checks its input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.internal.state.RecordBase;

public abstract class BitmapHeader extends RecordBase {

    private int headerSize;
    private int width;
    private short planes;
    private short bitCount;

    /** The size in bytes of the header structure as stored (its first field: 40 for BITMAPINFOHEADER, 12 for the OS/2 header). */
    public int getHeaderSize() {
        return headerSize;
    }

    public void setHeaderSize(int value) {
        headerSize = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public short getPlanes() {
        return planes;
    }

    public void setPlanes(short value) {
        // Only 1 is accepted; any other value throws ArgumentOutOfRangeException and leaves the
        // previous value in place.
        if (value != 1) {
            throw new ArgumentOutOfRangeException("value", "This value MUST be 0x0001");
        }

        planes = value;
    }

    public short getBitCount() {
        return bitCount;
    }

    public void setBitCount(short value) {
        bitCount = value;
    }

    /**
     * Each subclass decides which of these fields it writes and in what order.
     */
    public abstract void write(BinaryWriter writer);
}
