/*
 * Serializes a PolyPathRecord as the inherited header, then the bounds, then a 32-bit point count.
 * Only when that count is non-zero does it go on to write the points and then the record's raw
 * byte array.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyPathRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class BinaryDataRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        PolyPathRecord path = (PolyPathRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, path.getBounds());
        // Masking with 4294967295L widens the int count to its unsigned value. So -1 is written as
        // 4294967295 and stays positive for the check below.
        writer.writeUInt32(path.getCount() & 4294967295L);
        if ((path.getCount() & 4294967295L) > 0L) {
            ArrayWriter.writeRecords(writer, path.getPoints());
            byte[] data = path.getData();
            for (byte b : data) {
                writer.writeByte(b);
            }
        }

        return true;
    }
}
