/*
 * Holds two transform boxes with a count and an index, plus an active flag in inherited bit 14 and
 * a pass-through flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

public class PairBlock extends BaseRecord2 {
    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Final and created with the record, so the getter always returns the same non-null instance
     * and edits made through it change this record.
     */
    private final Box first = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getFirst() {
        return first;
    }

    /**
     * Copies the first box into the caller's box via copyFrom instead of returning the field;
     * copySecondInto does the same for second.
     */
    public final void copyFirstInto(Box z) {
        z.copyFrom(first);
    }

    private final Box second = new Box();

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box getSecond() {
        return second;
    }

    public final void copySecondInto(Box z) {
        z.copyFrom(second);
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public PairBlock(BaseRecord parent) {
        super(parent);
    }
}
