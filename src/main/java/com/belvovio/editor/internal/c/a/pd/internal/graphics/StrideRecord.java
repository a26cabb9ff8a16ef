/*
 * Holds one integer beside an ObjectBase header; zero, negative and any other int are stored and
 * returned unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit integer.
 */
public final class StrideRecord extends ObjectBase {
    /**
     * Zero by default.
     */
    private int value;

    public StrideRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
