package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusEndOfFile record ends the EMF+ records of the metafile; it has no data of its own.
 */
public final class EmfPlusEndOfFile extends EmfPlusControlRecordType {
    public EmfPlusEndOfFile(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
