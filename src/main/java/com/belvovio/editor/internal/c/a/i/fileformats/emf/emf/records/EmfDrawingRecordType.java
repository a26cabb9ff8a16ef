package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF drawing records (lines, curves, shapes, fills, text output).
 */
public abstract class EmfDrawingRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfDrawingRecordType(EmfRecord record) {
        super(record);
    }

    protected EmfDrawingRecordType(int type) {
        super(type);
    }
}
