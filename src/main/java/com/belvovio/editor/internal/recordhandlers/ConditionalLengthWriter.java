/*
 * Writes a MarkerRecord body as a 16-bit marker position, followed by the marker type only when
 * the record's offset exceeds 4. The body therefore holds one or two fields.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.MarkerRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes marker record.
 *
 * The marker type is written only if the record offset is greater than 4.
 */
public class ConditionalLengthWriter extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        MarkerRecord rec = (MarkerRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.writeShort(rec.getMarkerPosition() & 0xffff);

        // The offset is compared as unsigned 32-bit, so an int offset of -1 becomes 4294967295 and
        // writes the type. Offsets 0 through 4 write only the position.
        if ((rec.getOffset() & 0xffffffffL) > 0x4) {
            writer.writeShort(rec.getMarkerType());
        }

        return true;
    }
}
