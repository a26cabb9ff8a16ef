/*
 * Transform record: visible and locked switches in bits 15 and 14 of the flags word, an options
 * integer, and one owned rectangle that is copied into on set and handed out directly on get.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class TransformFlags extends FlagRecord {
    /**
     * Created once and never replaced, so any caller holding the result of getMatrix sees later
     * setMatrix calls.
     */
    private final RectangleF2 matrix = new RectangleF2();
    private int options;

    public TransformFlags(PdfObject o) {
        super(o);
    }

    public boolean isVisible() {
        // Masks 0x8000 and 0x4000. For example, setting both on flags 0x0000 yields 0xC000.
        return isBitSet(15);
    }

    public void setVisible(boolean value) {
        setBit(15, value);
    }

    public boolean isLocked() {
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public RectangleF2 getMatrix() {
        return matrix;
    }

    public void setMatrix(RectangleF2 value) {
        value.CloneTo(matrix);
    }
}
