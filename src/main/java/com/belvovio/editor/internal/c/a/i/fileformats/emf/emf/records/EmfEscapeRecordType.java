package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF escape records.
 */
public abstract class EmfEscapeRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfEscapeRecordType(EmfRecord record) {
        super(record);
    }
}
