/*
 * Writes a BrushRecord3 as the header, then its brush index as an unsigned 32-bit value, then its
 * log brush through ColorWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.BrushRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.ColorWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ClipRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        BrushRecord3 brushRecord = (BrushRecord3) record;
        // Masking turns a negative index such as -2 into 4294967294, so the field is always
        // written as its unsigned bit pattern.
        writer.writeUInt32(brushRecord.getIhBrush() & 4294967295L);
        (new ColorWriter()).write(writer, brushRecord.getLogBrush());
        return true;
    }
}
