/*
 * Abstract base for path bracket records with no fields of its own; each constructor passes its
 * argument straight to EmfRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base of the EMF path bracket records.
 */
public abstract class EmfPathBracketRecordType extends EmfRecord {
    protected EmfPathBracketRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfPathBracketRecordType(int recordType) {
        super(recordType);
    }
}
