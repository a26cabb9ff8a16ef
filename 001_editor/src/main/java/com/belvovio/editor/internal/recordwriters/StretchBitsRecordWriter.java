/*
 * Serializes a BoundsRecord2: the header, six masked unsigned fields from left through colour,
 * then the brush through BitmapBitsWriter, which is anchored at the record's start position.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.objectwriters.BitmapBitsWriter;

public class StretchBitsRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Read before the header is written, so it holds where this record begins.
        long offsetBit = writer.getOutput().getPosition();
        writeHeader(record, writer);
        BoundsRecord2 rec = (BoundsRecord2) record;
        writer.write(rec.getLeft() & 0xffffffffL);
        writer.write(rec.getTop() & 0xffffffffL);
        writer.write(rec.getRight() & 0xffffffffL);
        writer.write(rec.getBottom() & 0xffffffffL);
        writer.write(rec.getHandle() & 0xffffffffL);
        writer.write(rec.getColor() & 0xffffffffL);
        // Only the low 16 bits of getTop reach the constructor, so a top of 65537 passes 1.
        BitmapBitsWriter bitsWriter = new BitmapBitsWriter(offsetBit, rec.getSize(), rec.getRight(), rec.getBottom(), rec.getHandle(), rec.getColor(), (int) (rec.getTop() & 0xffffL));
        bitsWriter.writeRecordBody(writer, (CopyableObject) rec.getBrush());
        return true;
    }
}
