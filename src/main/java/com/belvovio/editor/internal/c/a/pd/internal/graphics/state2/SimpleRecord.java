package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding one 32-bit value: the mapper flags of EMF type 16 (SimpleRecordHandler).
 */
public class SimpleRecord extends ObjectBase {
    private int value;

    public SimpleRecord(ObjectBase header) {
        super(header);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
