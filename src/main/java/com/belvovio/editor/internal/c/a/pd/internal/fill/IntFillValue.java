package com.belvovio.editor.internal.c.a.pd.internal.fill;

/**
 * Fill value holding one int, reported as kind 1.
 */
public class IntFillValue extends FillValue {
    /**
     * Gets kind of this value.
     * Value should always be 0x01.
     *
     * @return The kind of this value.
     */
    @Override
    public int getKind() {
        return 0x01;
    }

    /**
     * The int value
     */
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Clones this instance.
     *
     * @return The clone of this instance.
     */
    @Override
    public Object deepClone() {
        IntFillValue copy = new IntFillValue();
        // A primitive copy, so the clone is independent of this instance.
        copy.value = this.value;
        return copy;
    }
}
