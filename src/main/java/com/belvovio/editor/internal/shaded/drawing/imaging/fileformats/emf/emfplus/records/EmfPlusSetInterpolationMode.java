package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetInterpolationMode record; the mode is in the flags.
 */
public final class EmfPlusSetInterpolationMode extends EmfPlusPropertyRecordType {
    public EmfPlusSetInterpolationMode(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
