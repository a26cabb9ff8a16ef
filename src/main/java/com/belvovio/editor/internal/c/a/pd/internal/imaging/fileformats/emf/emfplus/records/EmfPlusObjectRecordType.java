package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the records that define objects (Object, SerializableObject). Adds no fields; the
 * constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusObjectRecordType extends EmfPlusRecord {

    protected EmfPlusObjectRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
