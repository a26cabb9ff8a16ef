package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF bitmap records (block transfers and DIB output).
 */
public abstract class EmfBitmapRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfBitmapRecordType(EmfRecord record) {
        super(record);
    }

    protected EmfBitmapRecordType(int type) {
        super(type);
    }
}
