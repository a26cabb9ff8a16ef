/*
 * Holds one int that is 0 until set; the record can be made with or without a header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding one 32-bit integer.
 */
public final class PathRecord extends ObjectBase {
    private int value;

    /**
     * Relies on ObjectBase's no-argument constructor.
     */
    public PathRecord() {
    }

    public PathRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
