package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF records that create graphics objects (pens, brushes, palettes, fonts).
 */
public abstract class EmfObjectCreationRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfObjectCreationRecordType(EmfRecord record) {
        super(record);
    }

    protected EmfObjectCreationRecordType(int type) {
        super(type);
    }
}
