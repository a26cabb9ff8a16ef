/*
 * Writes an ExtendedRecord as seven fixed fields with no optional parts. Most are masked to 16
 * bits, but the fourth and sixth are masked to 32 bits. This is a standalone final method rather
 * than a RecordHandler override, so callers invoke it directly.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedRecord;

public class FixedRecordWriter {

    public final boolean writeFixedRecord(ExtendedRecord record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        writer.write(record.getFirst() & 0xffff);
        writer.write(record.getSecond() & 0xffff);
        writer.write(record.getThird() & 0xffff);
        // The long mask keeps 32 bits, so -1 is written as 4294967295 rather than 65535 as with
        // the 16-bit fields.
        writer.write(record.getFourth() & 0xffffffffL);
        writer.write(record.getFifth() & 0xffff);
        writer.write(record.getSixth() & 0xffffffffL);
        writer.write(record.getSeventh() & 0xffff);
        return handled;
    }
}
