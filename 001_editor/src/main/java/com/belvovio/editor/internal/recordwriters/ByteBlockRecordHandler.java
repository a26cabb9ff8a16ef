/*
 * Serializes an EmfPolyBezierRecord as the header, then its brush via BoundsRectWriter, then the
 * unsigned value of getOffset13 as a count. The points and raw bits follow only when that count is
 * non-zero.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfPolyBezierRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ByteBlockRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        EmfPolyBezierRecord bezier = (EmfPolyBezierRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, bezier.getBrush());
        writer.writeUInt32(bezier.getOffset13() & 4294967295L);
        // With a count of zero neither the points nor the bits are written, even if the bits array
        // holds data. The record then ends right after the count.
        if ((bezier.getOffset13() & 4294967295L) > 0L) {
            ArrayWriter.writeRecords(writer, bezier.getPoints());
            byte[] bits = bezier.getBits();
            for (byte b : bits) {
                writer.writeByte(b);
            }
        }

        return true;
    }
}
