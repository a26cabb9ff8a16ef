/*
 * Serializes an IndexMapping palette as the type code followed by three bytes per entry (red,
 * green, blue) in palette order.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;

public class PaletteRecord extends ChunkRecord {

    private IndexMapping palette;

    public PaletteRecord(IndexMapping palette)
    {
        this.palette = palette;
    }

    @Override
    protected byte[] toBytes() {
        // Length is 4 + 3 × count; an empty palette yields only the type.
        byte[] bytes = new byte[Integer.BYTES + palette.getCount() * 3];
        BigEndianBytes.writeInt32FromLong(1347179589L, bytes, 0);
        int position = 4;
        for (int i = 0; i < palette.getCount(); i++)
        {
            int color = palette.getValues()[i];
            // Bits 23 to 16, 15 to 8 and 7 to 0 of each packed value become R, G and B, and the
            // top byte is dropped; 0xFF336699 writes 33 66 99.
            byte R = TypeHelper.toByte((color >> 16) & 0xff, 9);
            byte G = TypeHelper.toByte((color >> 8) & 0xff, 9);
            byte B = TypeHelper.toByte(color & 0xff, 9);
            bytes[position++] = R;
            bytes[position++] = G;
            bytes[position++] = B;
        }

        return bytes;
    }
}
