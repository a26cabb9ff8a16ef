/*
 * Serializes a packed RGB int as a 10-byte record: the type code, then red, green and blue as
 * three 2-byte big-endian slots.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class ColorRecord extends SizedRecord {

    public ColorRecord(){
        super();
    }

    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected byte[] toBytes() {
        byte[] result = new byte[Integer.BYTES + 1 + Short.BYTES + 3];
        BigEndianBytes.writeInt32FromLong(1649100612, result, 0);
        int color = getColor();
        // Each channel lands in the low byte of its slot at offsets 5, 7 and 9, leaving offsets 4,
        // 6 and 8 at zero; 0x336699 writes 00 33 00 66 00 99 after the type. Bits above 23 are
        // ignored.
        int r = TypeHelper.toUnsignedInt((color >> 16) & 0xff, 9);
        int g = TypeHelper.toUnsignedInt((color >> 8) & 0xff, 9);
        int b = TypeHelper.toUnsignedInt(color & 0xff, 9);
        result[Integer.BYTES + 1] = TypeHelper.toByte(r, 8);
        result[Integer.BYTES + 3] = TypeHelper.toByte(g, 8);
        result[Integer.BYTES + 5] = TypeHelper.toByte(b, 8);

        return result;
    }
}
