/*
 * Writes a PolyDrawRecord as the header, its brush rectangle through BoundsRectWriter, the count
 * and offset6 values, then the points as longs and the paths as records.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyDrawRecord;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class StretchDibRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        PolyDrawRecord rec = (PolyDrawRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBrush());

        writer.write(rec.getCount() & 0xffffffffL);
        writer.write(rec.getOffset6() & 0xffffffffL);
        // Unlike the count-checked writers in this package, both arrays are written whether or not
        // the count is zero.
        PrimitiveArrayWriter.writeLongs(writer, rec.getPoints());
        ArrayWriter.writeRecords(writer, rec.getPaths());
        return true;
    }
}
