/*
 * Serializes a DataRecord as the shared record header followed by its type, handle and raw data
 * bytes, always in that order.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.DataRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ColorRecordWriter2 extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        DataRecord rec = (DataRecord)value;
        // Only the low 16 bits of the type are kept, so a type of 0x12345 is written as 0x2345.
        cw.writeInt((long) (rec.getType() & 0xffff));
        cw.writeInt(rec.getHandle() & 0xffffffffL);
        cw.writeBytes(rec.getData());
        return true;
    }
}
