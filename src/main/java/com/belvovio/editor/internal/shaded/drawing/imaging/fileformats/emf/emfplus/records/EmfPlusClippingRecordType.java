package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * Base of the EMF+ clipping records; the combine mode is in bits 8..11 of the flags.
 */
public abstract class EmfPlusClippingRecordType extends EmfPlusRecord {

    protected EmfPlusClippingRecordType(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
