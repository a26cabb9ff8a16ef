package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base of the EMF bitmap (block transfers and DIB output) records.
 */
public abstract class EmfBitmapRecordType extends EmfRecord {
    protected EmfBitmapRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfBitmapRecordType(int recordType) {
        super(recordType);
    }
}
