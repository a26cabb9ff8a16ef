package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the records that define graphics objects. Adds no fields; the constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusObjectRecordType extends EmfPlusRecord {

    protected EmfPlusObjectRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
