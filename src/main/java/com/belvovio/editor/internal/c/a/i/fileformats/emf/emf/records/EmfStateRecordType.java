package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF records that change the playback state (modes, origins, extents, colors).
 */
public abstract class EmfStateRecordType extends EmfRecord {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfStateRecordType(EmfRecord record) {
        super(record);
    }

    protected EmfStateRecordType(int type) {
        super(type);
    }
}
