package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * Common base of the property views that link two pieces of geometry; the link code is kept in the flags.
 */
public class LinkRecord extends PropertyRecord {
    public LinkRecord(PropertyRecord record) {
        super(record);
    }
}
