/*
 * Reads the placeable header's fields in a fixed order and rejects it unless a 16-bit XOR over the
 * ten preceding words equals the stored checksum. Afterwards it exposes the bounds' width and
 * height and the units-per-inch value.
 */
package com.belvovio.editor.internal.metafile4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PlaceableHeader {
    private long key;//4
    private short handle;//2
    private short left;//2
    private short top;//2
    private short right;//2
    private short bottom;//2
    private short unitsPerInch;//2
    private long reserved;//4
    private short checksum;//2

    public final void readHeader(BinaryReader2 reader) {
        key = reader.readUInt32();
        handle = reader.readInt16();
        left = reader.readInt16();
        top = reader.readInt16();
        right = reader.readInt16();
        bottom = reader.readInt16();
        unitsPerInch = reader.readInt16();
        reserved = reader.readUInt32();
        checksum = reader.readInt16();

        // The check runs inside readHeader, so a mismatch throws InvalidOperationException and the
        // Metafile constructor fails.
        verifyChecksum();
    }

    private void verifyChecksum() {
        short expected = 0;

        // Each 32-bit field is split into its low and high 16-bit halves, each XORed in. For
        // example, a key of 0x12345678 contributes 0x5678 ^ 0x1234 = 0x444C.
        expected = (short) (expected ^ (short) (key & 0x0000FFFFL));
        expected = (short) (expected ^ (short) ((key & 0xFFFF0000L) >> 16));
        expected = (short) (expected ^ handle);
        expected = (short) (expected ^ left);
        expected = (short) (expected ^ top);
        expected = (short) (expected ^ right);
        expected = (short) (expected ^ bottom);
        expected = (short) (expected ^ unitsPerInch);
        expected = (short) (expected ^ (short) (reserved & 0x0000FFFFL));
        expected = (short) (expected ^ (short) ((reserved & 0xFFFF0000L) >> 16));

        if (expected != checksum) {
            throw new InvalidOperationException("Metafile checksum is invalid.");
        }
    }

    /**
     * Short fields are promoted to int before subtracting, so left -32768 and right 32767 gives
     * 65535 without wrapping. Equal edges give 0, which is invalid.
     */
    public final boolean isValid() {
        return right - left > 0 && bottom - top > 0;
    }


    public final RectangleF2 getBounds() {
        // The origin is always 0,0; only the extent from the header's edges is kept.
        return new RectangleF2(0.0F, 0.0F, right - left, bottom - top);
    }

    public final int getUnitsPerInch() {
        return unitsPerInch;
    }
}
