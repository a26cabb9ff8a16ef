/*
 * Reads a 22-byte placeable-metafile header of ten 16-bit words plus a checksum, and rejects it if
 * the checksum does not match. After a successful read, hasArea and getBounds report the placement
 * rectangle moved to the origin, and getInch returns the stored inch value.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class PlaceableHeader {
    public void read(BinaryReader2 input) {
        this.key = input.readUInt32();
        this.hmf = input.readInt16();
        this.left = input.readInt16();
        this.top = input.readInt16();
        this.right = input.readInt16();
        this.bottom = input.readInt16();
        this.inch = input.readInt16();
        this.reserved = input.readUInt32();
        this.checksum = input.readInt16();
        // Runs right after the fields are filled, so a bad header throws before any getter can see
        // it.
        this.validateChecksum();
    }

    private void validateChecksum() {
        // XORs all ten 16-bit words before the checksum, with each 32-bit value split into its low
        // and high halves.
        short sum = 0;

        sum ^= (short) (key & 0xffff);
        sum ^= (short) ((key & 0xffff0000L) >> 16);
        sum ^= hmf;
        sum ^= left;
        sum ^= top;
        sum ^= right;
        sum ^= bottom;
        sum ^= inch;
        sum ^= (short) (reserved & 0xffff);
        sum ^= (short) ((reserved & 0xffff0000L) >> 16);
        if (sum != checksum) {
            throw new InvalidOperationException("Metafile checksum is invalid.");
        }
    }

    boolean hasArea() {
        // The shorts widen to int before subtracting, so the differences cannot wrap. Both width
        // and height must be strictly positive.
        return right - left > 0 && bottom - top > 0;
    }

    public RectangleF2 getBounds() {
        // Keeps only the size. For example, left=10, top=5, right=110 and bottom=55 give a
        // rectangle at 0,0 that is 100 wide and 50 high.
        return new RectangleF2(0.0F, 0.0F, (float) right - left, (float) bottom - top);
    }

    public int getInch() {
        return inch;
    }

    private long key;
    private short hmf;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short inch;
    private long reserved;
    private short checksum;
}
