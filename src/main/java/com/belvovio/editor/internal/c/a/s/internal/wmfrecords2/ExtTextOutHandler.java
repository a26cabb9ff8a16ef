/*
 * Writes a TableRecord in this order: a start offset, an end offset, its entries through
 * ArrayWriter.writeRecords, and a checksum byte array. It stops and returns false when the start
 * offset exceeds the record's byte count.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class ExtTextOutHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        TableRecord casted = (TableRecord) node;
        writer.writeUnsignedInt(casted.getStartOffset() & 0xFFFFFFFFL);
        // Both sides are compared unsigned, so a count of 16 with a start offset of 20 fails, and
        // by then the offset has already been written.
        if ((casted.getStartOffset() & 0xFFFFFFFFL) > (casted.getTint() & 0xFFFF)) {
            Debug2.writeVerbose("ByteCount SHOULD be greater than or equal to the value of the Size field");
            return false;
        }
        writer.writeUnsignedInt(casted.getEndOffset() & 0xFFFFFFFFL);
        ArrayWriter.writeRecords(writer, casted.getEntries());
        writer.writeBytes(casted.getChecksum());
        return true;
    }
}
