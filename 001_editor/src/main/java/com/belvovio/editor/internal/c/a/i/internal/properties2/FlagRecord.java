package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * Common base of the property views that keep their switches in the flag bits and their code in
 * the low byte of the flags; the bit helpers come from PropertyRecord.
 */
public class FlagRecord extends PropertyRecord {
    public FlagRecord(PropertyRecord record) {
        super(record);
    }
}
