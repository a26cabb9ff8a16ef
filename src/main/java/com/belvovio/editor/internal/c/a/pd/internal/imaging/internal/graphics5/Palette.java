/*
 * Holds a start index and a list of colors and converts them to and from a byte layout of two
 * shorts, the start index and the color count, followed by four bytes per color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class Palette {

    public int readFrom(byte[] buffer, int offset)
    {
        int start = offset;
        this.startIndex = BinaryIO.readShort(buffer, offset);
        offset += 2;
        // The count is a signed short, so a stored value above 32767 reads as negative and the
        // array allocation below throws NegativeArraySizeException.
        short count = BinaryIO.readShort(buffer, offset);
        offset += 2;
        this.colors = new java.awt.Color[count];
        for (int i = 0; i < count; i++)
        {
            this.colors[i] = BinaryIO.readColor(buffer, offset);
            offset += 4;
        }
        return offset - start;
    }


    /**
     * Four header bytes plus four per color, e.g. 16 colors give 68; writeTo needs colors to be
     * non-null.
     */
    public int getSize()
    {
        return 2 * 2 + ((this.colors != null) ? this.colors.length : 0) * 4;
    }


    public int writeTo(byte[] buffer, int offset)
    {
        BinaryIO.writeShort(buffer, offset, (short)this.startIndex);
        offset += 2;
        BinaryIO.writeShort(buffer, offset, (short)this.colors.length);
        offset += 2;
        for (int i = 0; i < this.colors.length; i++)
        {
            BinaryIO.writeColor(buffer, offset, this.colors[i]);
            offset += 4;
        }
        return offset;
    }

    int startIndex;
    java.awt.Color[] colors;
}
