/*
 * Writes an EmfPenRecord as the header, its pen through PointPairWriter, the style masked to an
 * unsigned 32-bit value, then thickness and miter limit converted by TypeHelper.toUnsignedLong.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPenRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;

public class WorldTransformRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        EmfPenRecord rec = (EmfPenRecord) record;
        PointPairWriter logicWriter = new PointPairWriter();
        logicWriter.writeRecord(writer, rec.getPen());
        writer.write(rec.getStyle() & 0xffffffffL);
        // Both conversions pass the same second argument, 13, so thickness and miter limit go
        // through identical conversion.
        writer.write(TypeHelper.toUnsignedLong(rec.getThickness(), 13));
        writer.write(TypeHelper.toUnsignedLong(rec.getMiterLimit(), 13));
        return true;
    }
}
