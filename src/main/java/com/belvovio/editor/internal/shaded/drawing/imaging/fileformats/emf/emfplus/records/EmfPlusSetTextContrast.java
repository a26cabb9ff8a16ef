package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetTextContrast record; the contrast is in the flags.
 */
public final class EmfPlusSetTextContrast extends EmfPlusPropertyRecordType {
    public EmfPlusSetTextContrast(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
