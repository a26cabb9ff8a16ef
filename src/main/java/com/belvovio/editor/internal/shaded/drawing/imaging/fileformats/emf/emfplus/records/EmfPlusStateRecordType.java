package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the records that save, restore or nest the graphics state. Adds no fields; the constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusStateRecordType extends EmfPlusRecord {

    protected EmfPlusStateRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
