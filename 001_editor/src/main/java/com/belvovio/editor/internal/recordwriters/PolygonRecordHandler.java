/*
 * Builds a ComplexPolygonRecord from the incoming record and writes it. The order is header,
 * bounds, unsigned handle, two float scales, unsigned flags, then one BitmapDataWriter entry per
 * ImagePlacement2 from getPolygons.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.ComplexPolygonRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BitmapDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PolygonRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Taken before the header, so each BitmapDataWriter receives the position of the record's
        // first byte.
        long startPosition = writer.getOutput().getPosition();
        writeHeader(record, writer);
        // The incoming record is wrapped in a new ComplexPolygonRecord rather than cast, and every
        // field below is read from that wrapper.
        ComplexPolygonRecord polygon = new ComplexPolygonRecord(record);
        (new BoundsRectWriter()).writeRecord(writer, polygon.getBounds());
        writer.writeUInt32(polygon.getHandle() & 4294967295L);
        writer.writeSingle(polygon.getScaleX());
        writer.writeSingle(polygon.getScaleY());
        writer.writeUInt32(polygon.getFlags() & 4294967295L);
        for (ImagePlacement2 run : polygon.getPolygons()) {
            (new BitmapDataWriter(startPosition, false)).write(writer, run);
        }

        return true;
    }
}
