package com.belvovio.editor.internal.c.a.s.internal.headers;

import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;

/**
 * META_EOF (0x0000): the last record of a WMF. It has no parameters and draws nothing.
 */
public final class EofRecord extends RecordBase {

    @Override
    public void read(byte[] recordBytes, int offset, int recordSize) {
    }

    @Override
    public int getRecordType() {
        return 0;
    }
}
