package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusSetClipRegion record; the combine mode and the region object id are in the flags.
 */
public final class EmfPlusSetClipRegion extends EmfPlusClippingRecordType {
    public EmfPlusSetClipRegion(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
