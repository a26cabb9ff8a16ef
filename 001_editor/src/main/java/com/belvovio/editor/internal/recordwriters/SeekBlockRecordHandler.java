/*
 * Writes a PolyDataRecord as the header, then its left and top values. When left is non-zero, the
 * points go at a position computed from the record start. The record ends with 4-byte alignment
 * and a trailing count.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyDataRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.PolyPointWriter;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SeekBlockRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        long startPosition = writer.getOutput().getPosition();
        writeHeader(record, writer);
        PolyDataRecord polyData = (PolyDataRecord) record;
        writer.writeUInt32(polyData.getLeft() & 4294967295L);
        writer.writeUInt32(polyData.getTop() & 4294967295L);
        // A record starting at position 100 with a top of 24 gets its points at 124. With left at
        // zero no seek happens, and the count is written right after the top value once the output
        // is aligned.
        if ((polyData.getLeft() & 4294967295L) > 0L) {
            // the data is placed at an offset relative to the record start
            writer.getOutput().seek(startPosition + (polyData.getTop() & 4294967295L), 0);
            PolyPointWriter.writeSwappedColors(writer, polyData.getPoints());
        }

        // align the output to 4 bytes
        PrimitiveArrayReader.alignStream(writer.getOutput(), 4);
        writer.writeUInt32(polyData.getCount() & 4294967295L);
        return true;
    }
}
