package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

/**
 * A record holding one 32-bit value: the polygon fill mode of EMF type 19 (TrackedRecordHandler).
 */
public class TextRecord extends ObjectBase {
    private int value1;

    public TextRecord(ObjectBase header) {
        super(header);
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value) {
        this.value1 = value;
    }
}
