/*
 * A flag record holding a matrix rectangle and an inverse rectangle plus a count and a depth. The
 * extended flag is bit 14, and mode is the inherited flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * MatrixRecord
 */
public final class MatrixRecord extends FlagRecord {

    private final RectangleF2 matrix = new RectangleF2();
    private final RectangleF2 inverse = new RectangleF2();
    private int count;
    private int depth;

    public MatrixRecord(PdfObject recordForm) {
        super(recordForm);
        // Runs after the parent constructor, so every MatrixRecord ends up with this type code
        // whatever recordForm carried.
        setType((short) 0x401A);
    }

    public boolean isExtended() {
        return isBitSet(14);
    }

    public void setExtended(boolean value) {
        setBit(14, value);
    }

    public byte getMode() {
        return this.getFlagByte();
    }

    public void setMode(byte value) {
        this.setFlagByte(value);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        // Both rectangle fields are final, so the setters pass the owned instances to
        // value.CloneTo instead of replacing them.
        RectangleF2 matrix = value;
        matrix.CloneTo(this.matrix);
    }

    public RectangleF2 getInverse() {
        return inverse;
    }

    public void setInverse(RectangleF2 value) {
        RectangleF2 matrix = value;
        matrix.CloneTo(this.inverse);
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        depth = value;
    }
}
