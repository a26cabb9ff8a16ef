/*
 * Adds one unchecked int value to BaseCountRecord, in the same shape as IntBlock but with a
 * differently named accessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class IntValueBlock extends BaseCountRecord {
    private int intValue;

    public final int getIntValue() {
        return intValue;
    }

    public final void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public IntValueBlock(BaseRecord parent) {
        super(parent);
    }
}
