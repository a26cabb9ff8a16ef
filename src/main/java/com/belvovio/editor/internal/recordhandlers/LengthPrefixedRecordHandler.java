/*
 * Writes a zoom record's body as the zoom value's low 16 bits, then the flags only when the
 * record's offset exceeds 4.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ZoomRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class LengthPrefixedRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ZoomRecord r = (ZoomRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        w.write(r.getZoom() & 0xFFFF);
        // The offset is compared as unsigned. Offsets 0 to 4 leave the flags out, and a negative
        // offset counts as a large value and includes them.
        if ((r.getOffset() & 0xFFFFFFFFL) > 4L) {
            w.write(r.getFlags());
        }
        return true;
    }
}
