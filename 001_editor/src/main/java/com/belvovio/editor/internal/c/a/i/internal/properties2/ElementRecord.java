package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * Common base of the property views whose own data follows the record header (sizes, scales, segments, drawing properties); the flags stay readable through the PropertyRecord bit helpers.
 */
public class ElementRecord extends PropertyRecord {
    public ElementRecord(PropertyRecord record) {
        super(record);
    }
}
