/*
 * Holds one matrix box together with a locked flag in inherited bit 14 and a flag byte passed to
 * the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class Section2 extends BaseRecord2 {
    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    public final boolean isLocked() {
        return this.getBit(14);
    }

    public final void setLocked(boolean value) {
        this.setBit(14, value);
    }

    private final Box matrix = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getMatrix() {
        return matrix;
    }

    /**
     * Copies the matrix into the caller's box via copyFrom, whereas getMatrix returns the live
     * field.
     */
    public final void copyMatrixInto(Box z) {
        z.copyFrom(matrix);
    }

    public Section2(BaseRecord parent) {
        super(parent);
    }
}
