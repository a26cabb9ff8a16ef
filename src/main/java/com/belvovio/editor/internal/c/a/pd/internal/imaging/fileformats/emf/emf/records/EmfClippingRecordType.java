/*
 * Abstract base for clipping records that adds no state; both protected constructors forward their
 * single argument to EmfRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base of the EMF clipping records.
 */
public abstract class EmfClippingRecordType extends EmfRecord {
    protected EmfClippingRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfClippingRecordType(int recordType) {
        super(recordType);
    }
}
