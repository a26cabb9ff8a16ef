/*
 * Abstract base for bitmap headers: it keeps the header byte size, plane count and bits per pixel
 * that DibImage reads, and leaves serialization to each subclass.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public abstract class BitmapHeader extends CopyableObject {
    private long headerSize;
    private int planes;
    private int bitCount;

    public final long getHeaderSize() {
        return headerSize;
    }

    public final void setHeaderSize(long value) {
        headerSize = value;
    }

    public final int getPlanes() {
        return planes;
    }

    public final void setPlanes(int value) {
        // Only the low 16 bits are checked: 1 or 0x10001 pass, 0 or 2 throw; planes stays 0 until
        // set.
        if ((value & 0xFFFF) != 1) {
            throw new ArgumentOutOfRangeException("value", "This value MUST be 0x0001");
        }

        planes = value;
    }

    public final int getBitCount() {
        return bitCount;
    }

    public final void setBitCount(int value) {
        bitCount = value;
    }

    /**
     * Must write exactly getHeaderSize bytes, since DibImage sizes its output from that value.
     */
    public abstract void write(BinaryWriter writer);
}
