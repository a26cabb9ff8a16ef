/*
 * Writes a five-field record in fixed order with no conditions. The first field is converted by
 * UnsignedConverter and masked to 32 bits, and the remaining four are written as returned.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.shared.lib.imaging.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class TimestampRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        LongShortRecord r = (LongShortRecord) record;
        BinaryWriter w = new BinaryWriter(stream);
        // The mask bounds the written value to 0 through 4294967295, whatever the conversion
        // returns.
        w.write(UnsignedConverter.toUnsigned(r.getFirst()) & 0xFFFFFFFFL);
        w.write(r.getSecond());
        w.write(r.getThird());
        w.write(r.getFourth());
        w.write(r.getFifth());
        return true;
    }
}
