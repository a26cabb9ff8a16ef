package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * Common base of the property views that are read mostly as single flag bits (see FontProperties).
 */
public class BitRecord extends PropertyRecord {
    public BitRecord(PropertyRecord record) {
        super(record);
    }
}
