/*
 * Serializes a PenRecord2: header, bounds, handle, then width and height as converted floats. The
 * brush comes last, through a BitmapDataWriter that is given the stream position where this record
 * began.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.records.BitmapDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenRecord2;

public class FloatRectRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        // Read before writeHeader moves the stream, so BitmapDataWriter receives the record's
        // starting position rather than the position after the header.
        long start = cw.getOutput().getPosition();
        writeHeader(value, cw);
        PenRecord2 rec = (PenRecord2)value;
        new BoundsRectWriter().writeRecord(cw, rec.getBounds());
        cw.writeInt(rec.getHandle() & 0xffffffffL);
        cw.writeInt(TypeHelper.toUnsignedLong(Float.valueOf(rec.getWidth()), 13));
        cw.writeInt(TypeHelper.toUnsignedLong(Float.valueOf(rec.getHeight()), 13));
        new BitmapDataWriter(start, false).write(cw, rec.getBrush());
        return true;
    }
}
