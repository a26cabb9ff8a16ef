package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetClipPath record; the combine mode and the path object id are in the flags.
 */
public final class EmfPlusSetClipPath extends EmfPlusClippingRecordType {
    public EmfPlusSetClipPath(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
