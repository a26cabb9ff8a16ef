/*
 * Serializes a PathGradientBrushRecord: header, bounds, handle, width, height and flags, then each
 * ImagePlacement2 through its own BitmapDataWriter bound to the record's start position.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PathGradientBrushRecord;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BitmapDataWriter;

public class PolyTextRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Taken before writeHeader, so every BitmapDataWriter below shares the position of this
        // record's first byte.
        long offsetBit = writer.getOutput().getPosition();
        writeHeader(record, writer);
        PathGradientBrushRecord rec = (PathGradientBrushRecord) record;
        BoundsRectWriter rw = new BoundsRectWriter();
        rw.writeRecord(writer, rec.getBounds());

        writer.write(rec.getHandle() & 0xffffffffL);
        // Width and height are written without the unsigned mask used for the handle and flags, so
        // the writer overload follows their declared type.
        writer.write(rec.getWidth());
        writer.write(rec.getHeight());
        writer.write(rec.getFlags() & 0xffffffffL);

        for (ImagePlacement2 p : rec.getPoints()) {
            BitmapDataWriter dataWriter = new BitmapDataWriter(offsetBit, true);
            dataWriter.write(writer, p);
        }
        return true;
    }
}
