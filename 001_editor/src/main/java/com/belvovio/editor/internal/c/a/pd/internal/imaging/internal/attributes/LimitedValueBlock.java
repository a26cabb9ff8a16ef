/*
 * Holds a flag byte and one int value capped at 63.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class LimitedValueBlock extends BaseRecord2 {
    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    /**
     * Only the upper bound is tested. 63 is stored, 64 throws ArgumentOutOfRangeException and
     * keeps the old value, and negative numbers are stored.
     */
    public final void setValue(int value) {
        if (value > 63) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.value = value;
    }

    public LimitedValueBlock(BaseRecord parent) {
        super(parent);
    }
}
