/*
 * Reads a fixed-layout metafile header from a BinaryReader2, field by field in stream order. The
 * header is rejected when its stored checksum does not match the XOR of the other fields.
 * Afterwards it supplies its bounds as a rectangle at the origin and a units-per-inch value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public class PlaceableHeader {
    private long key;
    private short handle;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short inch;
    private long reserved;
    private short checksum;

    /**
     * Every field is assigned before the checksum check, so a failed read still leaves them
     * holding the read values.
     */
    public void read(BinaryReader2 reader) {
        this.key = reader.readUInt32();
        this.handle = reader.readInt16();
        this.left = reader.readInt16();
        this.top = reader.readInt16();
        this.right = reader.readInt16();
        this.bottom = reader.readInt16();
        this.inch = reader.readInt16();
        this.reserved = reader.readUInt32();
        this.checksum = reader.readInt16();

        verifyChecksum();
    }

    // The checksum is the XOR of all preceding 16-bit words of the header.
    private void verifyChecksum() {
        short reduceChecksum = 0;
        // Each 32-bit field contributes its low and high 16-bit halves; masking then shifting by
        // 16 isolates the high half before the cast to short.
        reduceChecksum ^= (short) (key & 0x0000ffff);
        reduceChecksum ^= (short) ((key & 0xffff0000) >> 16);
        reduceChecksum ^= handle;
        reduceChecksum ^= left;
        reduceChecksum ^= top;
        reduceChecksum ^= right;
        reduceChecksum ^= bottom;
        reduceChecksum ^= inch;
        reduceChecksum ^= (short) (reserved & 0x0000ffff);
        reduceChecksum ^= (short) ((reserved & 0xffff0000) >> 16);

        if (reduceChecksum != checksum) {
            throw new InvalidOperationException("Metafile checksum is invalid.");
        }
    }

    boolean isValidBounds() {
        // Both width and height must be positive, computed in float.
        return (right - (float) left > 0) && (bottom - (float) top > 0);
    }

    public RectangleF2 getBounds() {
        // Only the extent is kept: left 10 and right 110 give width 100, with the rectangle
        // anchored at 0, 0.
        return new RectangleF2(0, 0, right - (float) left, bottom - (float) top);
    }

    public int getUnitsPerInch() {
        return inch;
    }
}
