package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF records that select, delete or change graphics objects.
 */
public abstract class EmfObjectManipulationRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfObjectManipulationRecordType(EmfRecord record) {
        super(record);
    }
}
