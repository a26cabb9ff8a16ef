package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.BareRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSkipRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        newRecord[0] = new BareRecord(newRecord[0]);

        // the size is counted in 16-bit words; the 6-byte record header has already been read
        final long pos = ((newRecord[0].getOffset() & 0xffffffffL) * 2L & 0xffffffffL) - 6L & 0xffffffffL;
        oldStream.seek(pos, 1);

        return true;
    }
}
