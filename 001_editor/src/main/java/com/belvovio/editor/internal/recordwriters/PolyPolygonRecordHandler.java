/*
 * Writes an EmfDibRecord as the header and an unsigned 32-bit count. It then writes each LongPoint
 * from getColors through a fresh PointWriter, and finally the record's bits as raw bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfDibRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.PointWriter;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PolyPolygonRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        EmfDibRecord dibRecord = (EmfDibRecord) record;
        // The written count comes from getCount, not from the length of getColors. The loop below
        // writes every element of getColors whatever that count says.
        writer.writeUInt32(dibRecord.getCount() & 4294967295L);
        if (dibRecord.getColors().length > 0) {
            for (LongPoint point : dibRecord.getColors()) {
                (new PointWriter()).write(writer, point);
            }
        }

        writer.writeBytes(dibRecord.getBits());
        return true;
    }
}
