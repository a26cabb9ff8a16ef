package com.belvovio.editor.internal.bundled.vendor.imaging.internal.header;

import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;

/**
 * WMF EOF record (0x0000): ends the record list; it holds no data and draws nothing.
 */
public final class EndOfFileRecord extends BaseRecord {
    public EndOfFileRecord() {
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) {
    }

    @Override
    public int getRecordType() {
        return 0x0000;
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
