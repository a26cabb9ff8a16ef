package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * Common base of the property views that split the 16-bit flags into a high part and the low
 * byte; the bit helpers come from PropertyRecord.
 */
public class WordRecord extends PropertyRecord {
    public WordRecord(PropertyRecord record) {
        super(record);
    }
}
