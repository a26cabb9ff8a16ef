/*
 * Wraps one int that starts at 0 and is stored unchecked; an ObjectBase header is required to
 * build it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding one 32-bit integer.
 */
public final class FixedRecord extends ObjectBase {
    private int value;

    public FixedRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
