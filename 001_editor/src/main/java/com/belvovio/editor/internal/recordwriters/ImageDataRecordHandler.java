/*
 * Writes a PolygonRecord2 as the header, bounds and an unsigned 32-bit point count. The points are
 * written through ArrayWriter only when that count is above zero.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ImageDataRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        PolygonRecord2 polygon = (PolygonRecord2) record;
        (new BoundsRectWriter()).writeRecord(writer, polygon.getBounds());
        writer.writeUInt32(polygon.getPointCount() & 4294967295L);
        // The test uses the masked count, so a negative int such as -1 counts as 4294967295 and
        // the points are still written. Only a count of zero skips them.
        if ((polygon.getPointCount() & 4294967295L) > 0L) {
            ArrayWriter.writeRecords(writer, polygon.getPoints());
        }
        return true;
    }
}
