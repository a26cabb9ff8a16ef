/*
 * Record holding an array of rectangles, a visible switch in bit 14 of the flags word, and access
 * to the low flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class MatrixListObject extends FlagRecord {
    /**
     * Stored and returned by reference. It is null until setMatrices is called.
     */
    private RectangleF2[] matrices;

    public MatrixListObject(PdfObject o) {
        super(o);
    }

    public boolean isVisible() {
        // Mask 0x4000. For example, flags 0x40FF reports visible with flag bits 0xFF.
        return isBitSet(14);
    }

    public void setVisible(boolean value) {
        setBit(14, value);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public RectangleF2[] getMatrices() {
        return matrices;
    }

    public void setMatrices(RectangleF2[] value) {
        matrices = value;
    }
}
