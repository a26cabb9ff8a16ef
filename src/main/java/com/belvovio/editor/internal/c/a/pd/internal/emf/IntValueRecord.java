package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit integer: the object table index of an EMF delete-object record
 * (type 40, IntValueRecordHandler2).
 */
public class IntValueRecord extends ObjectBase {
    private int value;

    public IntValueRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
