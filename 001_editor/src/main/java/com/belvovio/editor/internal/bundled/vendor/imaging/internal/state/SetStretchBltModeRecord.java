package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;

/**
 * WMF SETSTRETCHBLTMODE record (0x0107): one 16-bit mode. Stretched images are scaled by the
 * graphics' own interpolation, so the record keeps the base render (as the graphics2 player's twin).
 */
public final class SetStretchBltModeRecord extends ShortRecord {
    public SetStretchBltModeRecord() {
    }

    public SetStretchBltModeRecord(short mode) {
        super(mode);
    }

    @Override
    public int getRecordType() {
        return 0x0107;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a mode, not an object index.
    }
}
