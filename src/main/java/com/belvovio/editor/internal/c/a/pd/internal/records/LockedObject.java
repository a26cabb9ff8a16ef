/*
 * Locked record: a locked switch in bit 14 of the flags word, access to the low flag byte, and one
 * owned rectangle that setMatrix copies into and getMatrix hands out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class LockedObject extends FlagRecord {
    /**
     * Same instance for the object's whole life. A caller that edits the value returned by
     * getMatrix edits this record.
     */
    private final RectangleF2 matrix = new RectangleF2();

    public LockedObject(PdfObject o) {
        super(o);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public boolean isLocked() {
        // Mask 0x4000, in the high byte, so setFlagBits never changes it.
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        value.CloneTo(matrix);
    }
}
