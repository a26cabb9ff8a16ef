/*
 * Serializes a BoundsPointsRecord after the shared header: the bounds through BoundsRectWriter,
 * then the point count, then the points through ArrayWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsPointsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class BitmapRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        BoundsPointsRecord rec = (BoundsPointsRecord) record;

        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBounds());

        writer.write(rec.getCount() & 0xffffffffL);
        // The mask reads the count as an unsigned 32-bit value, so only an exact zero skips the
        // array; a count of -1 becomes 4294967295 and the points are still written.
        if ((rec.getCount() & 0xffffffffL) > 0) {
            ArrayWriter.writeRecords(writer, rec.getPoints());
        }
        return true;
    }
}
