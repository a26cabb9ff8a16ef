package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the terminal services records. Adds no fields; the constructor only forwards baseRecord to EmfPlusRecord.
 */
public abstract class EmfPlusTerminalServerRecordType extends EmfPlusRecord {

    protected EmfPlusTerminalServerRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
