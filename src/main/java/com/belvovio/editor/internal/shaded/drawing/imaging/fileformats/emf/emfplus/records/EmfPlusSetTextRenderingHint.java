package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetTextRenderingHint record; the hint is in the flags.
 */
public final class EmfPlusSetTextRenderingHint extends EmfPlusPropertyRecordType {
    public EmfPlusSetTextRenderingHint(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
