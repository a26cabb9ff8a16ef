/*
 * Adds nothing to EmfSimpleRecord; the constructor only forwards the record.
 */
package com.belvovio.editor.internal.metafile.records9;

/**
 * Empty record.
 */
public class EmptyRecord extends EmfSimpleRecord {
    public EmptyRecord(EmfRecord2 record) {
        super(record);
    }
}
