package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the control records (header, end of file, comments). Adds no fields; the constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusControlRecordType extends EmfPlusRecord {

    protected EmfPlusControlRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
