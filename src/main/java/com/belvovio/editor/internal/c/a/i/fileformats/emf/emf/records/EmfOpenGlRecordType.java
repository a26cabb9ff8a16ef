package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF OpenGL records.
 */
public abstract class EmfOpenGlRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfOpenGlRecordType(EmfRecord record) {
        super(record);
    }
}
