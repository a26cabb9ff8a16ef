/*
 * Serializes a TransformRecord3: header and six unsigned 32-bit fields. A BitmapRecordWriter,
 * configured from those same fields plus the record's start position and size, then writes the
 * rest from the record itself.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TransformRecord3;

public class PathRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        // Must be read before writeHeader, because BitmapRecordWriter needs the position where
        // this record starts.
        long streamStartPos = cw.getOutput().getPosition();
        writeHeader(value, cw);
        TransformRecord3 rec = (TransformRecord3)value;
        cw.writeInt(rec.getLeft() & 0xffffffffL);
        cw.writeInt(rec.getTop() & 0xffffffffL);
        cw.writeInt(rec.getRight() & 0xffffffffL);
        cw.writeInt(rec.getBottom() & 0xffffffffL);
        cw.writeInt(rec.getWidth() & 0xffffffffL);
        cw.writeInt(rec.getHeight() & 0xffffffffL);
        // Only the low 16 bits of top go in as the last argument, so a top of 0x00010005 passes 5.
        new BitmapRecordWriter(streamStartPos, rec.getSize(), rec.getRight(), rec.getBottom(),
                rec.getWidth(), rec.getHeight(), (int)(rec.getTop() & 0xffffL)).writeRecord(cw, value);
        return true;
    }
}
