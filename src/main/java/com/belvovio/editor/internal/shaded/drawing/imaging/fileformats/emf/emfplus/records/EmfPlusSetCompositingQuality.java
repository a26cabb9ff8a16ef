package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetCompositingQuality record; the quality is in the flags.
 */
public final class EmfPlusSetCompositingQuality extends EmfPlusPropertyRecordType {
    public EmfPlusSetCompositingQuality(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
