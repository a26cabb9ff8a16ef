/*
 * Sits between EmfRecord and the state records, passing either a parent record or a record type
 * number straight to EmfRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base for modifying state records classes.
 */
public abstract class EmfStateRecordType extends EmfRecord {
    protected EmfStateRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfStateRecordType(int recordType) {
        super(recordType);
    }
}
