/*
 * Writes an EmfPolyPolylineRecord as the header, its box through BoundsRectWriter, the point
 * count, and then the points through ArrayWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPolyPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class SetBrushRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        EmfPolyPolylineRecord rec = (EmfPolyPolylineRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBox());
        writer.write(rec.getCount() & 0xffffffffL);
        // The array is skipped only for a count of exactly zero; a count of 3 writes 3 and then
        // hands all of getPoints to ArrayWriter.
        if ((rec.getCount() & 0xffffffffL) > 0) {
            ArrayWriter.writeRecords(writer, rec.getPoints());
        }
        return true;
    }
}
