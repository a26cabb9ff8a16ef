package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Determines the size and format of a device-independent bitmap (DIB).
 */
public class WmfBitmapCoreHeader extends WmfBitmapBaseHeader {
    private short width;
    private short height;

    /**
     * Gets the width of the bitmap.
     *
     * @return The width of the bitmap.
     */
    public short getWidth() {
        return this.width;
    }

    /**
     * Sets the width of the bitmap.
     *
     * @param value The width of the bitmap.
     */
    public void setWidth(short value) {
        this.width = value;
    }

    /**
     * Gets the height of the bitmap.
     *
     * @return The height of the bitmap.
     */
    public short getHeight() {
        return this.height;
    }

    /**
     * Sets the height of the bitmap.
     *
     * @param value The height of the bitmap.
     */
    public void setHeight(short value) {
        this.height = value;
    }

    /**
     * Writes the core header fields to the given writer.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        // Fixed field order: size, width, height, planes, bit count. With 4-byte ints and 2-byte
        // shorts this is 4+2+2+2+2 = 12 bytes, and width and height are limited to the short
        // range.
        writer.writeInt(this.getHeaderSize());
        writer.writeShort(this.width);
        writer.writeShort(this.height);
        writer.writeShort(this.getPlanes());
        writer.writeShort(this.getBitCount());
    }
}
