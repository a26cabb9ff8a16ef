package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;

/**
 * WMF REALIZEPALETTE record (0x0035), no data. Playback draws in direct RGB, so mapping the logical
 * palette to the device changes nothing: the record keeps the base render (as the NoOp record of the
 * graphics2 player).
 */
public final class RealizePaletteRecord extends BaseRecord {
    public RealizePaletteRecord() {
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) {
    }

    @Override
    public int getRecordType() {
        return 0x0035;
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        return pos;
    }
}
