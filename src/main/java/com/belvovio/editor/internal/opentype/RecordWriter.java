/*
 * Writes one TableEntryData record at a given stream offset. It writes a 16-bit count and, if the
 * count is positive, a format byte, count + 1 offsets at a width derived from the format, and the
 * raw data bytes.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class RecordWriter {
    private StreamWriter2 writer;

    public RecordWriter(StreamWriter2 writer) {
        this.writer = writer;
    }

    final void writeRecord(TableEntryData entry, long offset) {
        writer.seek(offset);
        writer.writeUInt16(TypeHelper.toUnsignedInt(entry.getTableIndex(), 9));

        // A count of zero or less writes only the count field. Otherwise the inclusive loop writes
        // one more offset than the count; for example, a count of 2 writes 3 offsets.
        if (entry.getTableIndex() > 0) {
            writer.writeRawByte(entry.getFormat());
            for (int i = 0; i <= entry.getTableIndex(); i++) {
                writer.writeBigEndian(TypeHelper.toInt(entry.getFormat(), 6), entry.getOffsets()[i]);
            }

            for (int i = 0; i < entry.getData().length; i++) {
                writer.writeByte(entry.getData()[i]);
            }
        }
    }
}
