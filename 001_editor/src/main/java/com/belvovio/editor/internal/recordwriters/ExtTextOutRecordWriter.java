/*
 * Serializes an ExtCreatePenRecord: after the header come the pen handle, style, width, colour and
 * alpha as masked unsigned values, the elp structure through PathWriter, and then the bitmap
 * buffer through BitmapBitsWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtCreatePenRecord;
import com.belvovio.editor.internal.c.a.s.internal.objectwriters.BitmapBitsWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.PathWriter;

public class ExtTextOutRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Captured before the header is written, so it is this record's start position, which
        // BitmapBitsWriter receives.
        long offsetBit = writer.getOutput().getPosition();
        writeHeader(record, writer);
        ExtCreatePenRecord rec = (ExtCreatePenRecord) record;
        writer.write(rec.getIhPen() & 0xffffffffL);
        writer.write(rec.getPenStyle() & 0xffffffffL);
        writer.write(rec.getPenWidth() & 0xffffffffL);
        writer.write(rec.getPenColor() & 0xffffffffL);
        writer.write(rec.getPenAlpha() & 0xffffffffL);
        PathWriter logicWriter = new PathWriter();
        logicWriter.write(writer, rec.getElp());
        // The constructor receives the unmasked style, width, colour and alpha values, and 0 as
        // its final argument.
        BitmapBitsWriter bitsWriter = new BitmapBitsWriter(offsetBit, rec.getSize(), rec.getPenStyle(), rec.getPenWidth(), rec.getPenColor(), rec.getPenAlpha(), 0);
        bitsWriter.writeRecordBody(writer, (CopyableObject) rec.getBitmapBuffer());
        return true;
    }
}
