/*
 * Serializes a BitBltRecord: the header, a bounds rectangle, destination and source geometry, a
 * transform written by BrushWriter, a run of masked and signed fields, and finally the bitmap body
 * through BitmapBitsWriter. The fields go out in a fixed order, so inserting or moving one shifts
 * every later field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.objectwriters.BitmapBitsWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BrushWriter;

public class DrawImageRecordWriter extends RecordVisitor {

    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // The position is read before writeHeader, so it marks the first byte of this record and
        // serves as the base handed to BitmapBitsWriter.
        long offsetBit = writer.getOutput().getPosition();
        writeHeader(record, writer);
        BitBltRecord rec = (BitBltRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBitmap());

        writer.writeInt(rec.getDestX());
        writer.writeInt(rec.getDestY());
        writer.writeInt(rec.getWidth());
        writer.writeInt(rec.getHeight());
        SizeWriter sizeWriter = new SizeWriter();
        sizeWriter.writeRecord(writer, rec.getSource7());
        writer.writeInt(rec.getSrcX());
        writer.writeInt(rec.getSrcY());

        BrushWriter brushWriter = new BrushWriter();
        brushWriter.write(writer, rec.getXform());

        // getBrush is encoded with a second SizeWriter, the same layout used for getSource7 above.
        new SizeWriter().writeRecord(writer, rec.getBrush());
        writer.write(rec.getColorRef() & 0xffffffffL);
        writer.write(rec.getUsage() & 0xffffffffL);
        writer.write(rec.getBkColor() & 0xffffffffL);
        writer.write(rec.getRop() & 0xffffffffL);
        writer.write(rec.getMode() & 0xffffffffL);
        writer.writeInt(rec.getTextAlign());
        writer.writeInt(rec.getFlags());

        // Bitmap data offsets are relative to the record start
        BitmapBitsWriter bm = new BitmapBitsWriter(offsetBit, rec.getSize(), rec.getUsage(), rec.getBkColor(), rec.getRop(), rec.getMode(), (int) (rec.getColorRef() & 0xffffL));
        bm.writeRecordBody(writer, (CopyableObject) rec.getMask());
        return true;
    }
}
