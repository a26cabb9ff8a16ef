/*
 * Adds a single int value, with no range check, to the count record it extends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class IntBlock extends BaseCountRecord {
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public IntBlock(BaseRecord parent) {
        super(parent);
    }
}
