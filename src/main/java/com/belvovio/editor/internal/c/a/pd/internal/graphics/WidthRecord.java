/*
 * Holds one integer beside an ObjectBase header; no range is enforced, so any int set is returned
 * as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit integer.
 */
public final class WidthRecord extends ObjectBase {
    /**
     * Zero by default.
     */
    private int value;

    public WidthRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
