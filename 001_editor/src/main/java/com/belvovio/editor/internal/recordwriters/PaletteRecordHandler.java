/*
 * Writes an EmfPolylineRecord2 as the header, then its brush through BoundsRectWriter, then the
 * unsigned value of getOffset12 as the point count. The points follow through ArrayWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfPolylineRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PaletteRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        EmfPolylineRecord2 polyline = (EmfPolylineRecord2) record;
        (new BoundsRectWriter()).writeRecord(writer, polyline.getBrush());
        writer.writeUInt32(polyline.getOffset12() & 4294967295L);
        // When the count is zero the record ends after the count. In that case getPoints is never
        // called, so an empty or null points array is not touched.
        if ((polyline.getOffset12() & 4294967295L) > 0L) {
            ArrayWriter.writeRecords(writer, polyline.getPoints());
        }

        return true;
    }
}
