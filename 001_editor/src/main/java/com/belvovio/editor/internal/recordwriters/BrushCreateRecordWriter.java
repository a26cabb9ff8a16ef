/*
 * Serializes an ImageRecord after the shared header, mixing masked unsigned values with a bitmap
 * structure written by DrawRecordWriter, and ends with the raw data bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ImageRecord;
import com.belvovio.editor.internal.metafile.records6.DrawRecordWriter;

public class BrushCreateRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        ImageRecord rec = (ImageRecord) record;
        writer.write(rec.getWidth() & 0xffffffffL);
        // The bitmap goes out between width and height, so moving this step shifts every field
        // written after it.
        DrawRecordWriter logicWriter = new DrawRecordWriter();
        logicWriter.writeRecord(writer, rec.getBitmap());
        writer.write(rec.getHeight() & 0xffffffffL);
        writer.write(rec.getColorSpace() & 0xffffffffL);
        writer.write(rec.getData());
        return true;
    }
}
