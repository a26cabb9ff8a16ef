/*
 * Serializes a PolyPolylineRecord after the shared header: bounds, polyline count, point count,
 * the point values, then the polyline records, in that order.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyPolylineRecord;

public class ExtendedRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        // The cast throws ClassCastException if this visitor is handed any other record type,
        // after the header is already written.
        PolyPolylineRecord rec = (PolyPolylineRecord)value;
        new BoundsRectWriter().writeRecord(cw, rec.getBrush());
        // Masking with 0xffffffffL passes the int on as unsigned, so -1 is written as 4294967295.
        cw.writeInt(rec.getCount() & 0xffffffffL);
        cw.writeInt(rec.getPointCount() & 0xffffffffL);
        PrimitiveArrayWriter.writeLongs(cw, rec.getPoints());
        ArrayWriter.writeRecords(cw, rec.getPolylines());
        return true;
    }
}
