/*
 * Form field record combining three switches in the high byte of the flags word (bits 11, 13 and
 * 14), access to the low flag byte, a rectangle, row and column counts, and a cell array. The
 * rectangle is passed through Clone both when stored and when returned, rather than being shared
 * as the field itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class FormFieldFlags extends FlagRecord {
    /**
     * Not final: setMatrix replaces the reference with the result of Clone, and getMatrix returns
     * another Clone result rather than this field.
     */
    private RectangleF2 matrix = new RectangleF2();
    private int rowCount;
    private int columnCount;
    private PointF2[] cells;

    public FormFieldFlags(PdfObject o) {
        super(o);
    }

    public boolean isReadOnly() {
        // Bit 14 is mask 0x4000, bit 13 is 0x2000 and bit 11 is 0x0800. All three lie above the
        // low byte that setFlagBits rewrites.
        return isBitSet(14);
    }

    public void setReadOnly(boolean value) {
        setBit(14, value);
    }

    public byte getFlagBits() {
        return getFlagByte();
    }

    public void setFlagBits(byte value) {
        setFlagByte(value);
    }

    public boolean isRequired() {
        return isBitSet(13);
    }

    public void setRequired(boolean value) {
        setBit(13, value);
    }

    public boolean isMultiline() {
        return isBitSet(11);
    }

    public void setMultiline(boolean value) {
        setBit(11, value);
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * The row and column counts are stored independently of the cells array. Nothing here checks
     * that cells.length matches their product or that either count is non-negative.
     */
    public void setRowCount(int value) {
        rowCount = value;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        columnCount = value;
    }

    public RectangleF2 getMatrix() {
        return matrix.Clone();
    }

    public void setMatrix(RectangleF2 value) {
        // A null argument throws NullPointerException, and the previous rectangle is kept.
        matrix = value.Clone();
    }

    public PointF2[] getCells() {
        // Returned and stored by reference, with no copy.
        return cells;
    }

    public void setCells(PointF2[] value) {
        cells = value;
    }
}
