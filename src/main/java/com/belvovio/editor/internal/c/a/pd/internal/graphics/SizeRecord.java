package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit integer: the index of the object to select.
 */
public final class SizeRecord extends ObjectBase {
    private int value;

    /**
     * A new select-object record (EMF record type 37, the type SizeRecordCodec is registered for).
     */
    public SizeRecord() {
        super(37);
    }

    public SizeRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
