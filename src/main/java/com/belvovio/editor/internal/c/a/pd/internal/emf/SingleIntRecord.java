package com.belvovio.editor.internal.c.a.pd.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * A record holding one 32-bit integer: the object table index of an EMF delete-colour-space
 * record (type 101, SingleIntRecordHandler).
 */
public class SingleIntRecord extends ObjectBase {
    private int value;

    public SingleIntRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
