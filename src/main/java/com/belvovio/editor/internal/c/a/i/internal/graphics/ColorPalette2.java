/*
 * Serializes a version number and a list of colors to and from a byte buffer. The layout is a
 * two-byte version, a two-byte count, then four bytes per color, and readFrom, writeTo and getSize
 * all follow it in the same order.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics;

import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.awt.Color;

/**
 * Convenience class for working with color palette.
 */
public final class ColorPalette2
{
    int version;
    Color[] colors;

    public int readFrom(byte[] buffer, int offset)
    {
        int start = offset;

        version = ByteUtil.readShort(buffer, offset);
        offset += 2;
        int colorsCount = ByteUtil.readShort(buffer, offset);
        offset += 2;
        colors = new Color[colorsCount];
        for (int i = 0; i < colorsCount; i++)
        {
            colors[i] = ByteUtil.readColor(buffer, offset);
            offset += 4;
        }
        // Returns the bytes consumed. For example, three colors give 2 + 2 + 3*4 = 16.
        return offset - start;
    }

    public int getSize()
    {
        // Null colors count as an empty palette, so the size is then just the 4-byte header.
        return 4 + (colors != null ? colors.length : 0) * 4;
    }

    public int writeTo(byte[] buffer, int offset)
    {
        ByteUtil.writeShort(buffer, offset, (short)version);
        offset += 2;
        // Needs colors to be non-null, and the count is narrowed to a short.
        ByteUtil.writeShort(buffer, offset, (short)colors.length);
        offset += 2;
        for (int i = 0; i < colors.length; i++)
        {
            ByteUtil.writeColor(buffer, offset, colors[i]);
            offset += 4;
        }
        // Returns the offset just past the last color, not a byte count as readFrom does.
        return offset;
    }
}
