package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetCompositingMode record; the mode is in the flags.
 */
public final class EmfPlusSetCompositingMode extends EmfPlusPropertyRecordType {
    public EmfPlusSetCompositingMode(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
