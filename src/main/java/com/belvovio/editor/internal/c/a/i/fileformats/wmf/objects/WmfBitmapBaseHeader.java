package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Determines the size and format of a device-independent bitmap (DIB).
 */
public abstract class WmfBitmapBaseHeader extends MetaObject {
    private int headerSize;
    private short planes;
    private short bitCount;

    /**
     * Writes the header fields to the given writer.
     */
    public abstract void writeTo(BinaryWriter writer);

    /**
     * Gets the number of bytes required by the structure.
     *
     * @return The number of bytes required by the structure.
     */
    public int getHeaderSize() {
        return this.headerSize;
    }

    /**
     * Sets the number of bytes required by the structure.
     *
     * @param value The number of bytes required by the structure.
     */
    public void setHeaderSize(int value) {
        // Stored as given. The subclasses' writeTo emits this value rather than computing it, so
        // it must match the structure actually written.
        this.headerSize = value;
    }

    /**
     * Gets the number of planes.
     *
     * @return The number of planes.
     */
    public short getPlanes() {
        return this.planes;
    }

    /**
     * Sets the number of planes.
     *
     * @param value The number of planes.
     */
    public void setPlanes(short value) {
        // Only 1 is accepted. Anything else throws before the field changes, so a failed call
        // keeps the previous value. A header whose setPlanes was never called keeps 0 and writes
        // 0.
        if (value != 1)
            throw new ArgumentOutOfRangeException("value", "Planes must be 0x0001.");

        this.planes = value;
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return The number of bits per pixel.
     */
    public short getBitCount() {
        return this.bitCount;
    }

    /**
     * Sets the number of bits per pixel.
     *
     * @param value The number of bits per pixel.
     */
    public void setBitCount(short value) {
        this.bitCount = value;
    }
}
