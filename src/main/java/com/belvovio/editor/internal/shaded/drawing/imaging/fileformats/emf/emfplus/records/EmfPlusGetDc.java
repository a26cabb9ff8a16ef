package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusGetDC record: the next records are EMF records. It has no fields of its own.
 */
public final class EmfPlusGetDc extends EmfPlusControlRecordType {
    public EmfPlusGetDc(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
