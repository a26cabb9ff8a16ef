package com.belvovio.editor.internal.c.a.pd.internal.fill;

/**
 * Fill value reported as kind 2; its value is stored as an int.
 */
public class SingleFillValue extends FillValue {
    /**
     * Gets kind of this value.
     * Value should always be 0x02.
     *
     * @return The kind of this value.
     */
    @Override
    public int getKind() {
        return 0x02;
    }

    /**
     * The single value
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
        SingleFillValue copy = new SingleFillValue();
        // A primitive copy, so the clone is independent of this instance.
        copy.value = this.value;
        return copy;
    }
}
