package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the records that set a drawing-state property of the playback device. Adds no fields; the constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusPropertyRecordType extends EmfPlusRecord {

    protected EmfPlusPropertyRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
