package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * A record that carries one 32-bit integer after its header.
 */
public class ValueRecord extends FlagRecord {
    public ValueRecord(PropertyRecord record) {
        super(record);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
