package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

/**
 * Base of the EMF drawing (lines, curves, shapes, fills, text output) records.
 */
public abstract class EmfDrawingRecordType extends EmfRecord {
    protected EmfDrawingRecordType(EmfRecord parentRecord) {
        super(parentRecord);
    }

    protected EmfDrawingRecordType(int recordType) {
        super(recordType);
    }
}
