/*
 * Short-form bitmap header whose write() emits the base width as an int, then height, this class's
 * own width field, planes and bitCount, each as a short.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public class OS2Header extends BitmapHeader {

    private short height;
    private short width;

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }

    public short getWidth24() {
        return width;
    }

    public void setWidth24(short value) {
        width = value;
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(getWidth());
        writer.writeShort(height);
        writer.writeShort(width);
        writer.writeShort(getPlanes());
        writer.writeShort(getBitCount());
    }
}
