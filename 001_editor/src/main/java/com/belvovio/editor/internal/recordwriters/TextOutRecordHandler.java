/*
 * Writes an EmfScaledTextRecord as the header, bounds and unsigned graphics mode. The x and y
 * scales follow after conversion through TypeHelper, then the text through a BitmapDataWriter
 * given the record's start position.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfScaledTextRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BitmapDataWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class TextOutRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        // Taken before the header, so BitmapDataWriter receives the position of the record's first
        // byte. This handler passes true to it, where PolygonRecordHandler passes false.
        long startPosition = writer.getOutput().getPosition();
        writeHeader(record, writer);
        EmfScaledTextRecord textRecord = (EmfScaledTextRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, textRecord.getBounds());
        writer.writeUInt32(textRecord.getGraphicsMode() & 4294967295L);
        // The float scales are not written with writeSingle. Each one goes through
        // TypeHelper.toUnsignedLong and is written as a 32-bit unsigned value.
        writer.writeUInt32(TypeHelper.toUnsignedLong(Float.valueOf(textRecord.getExScale()), 13));
        writer.writeUInt32(TypeHelper.toUnsignedLong(Float.valueOf(textRecord.getEyScale()), 13));
        (new BitmapDataWriter(startPosition, true)).write(writer, textRecord.getText());
        return true;
    }
}
