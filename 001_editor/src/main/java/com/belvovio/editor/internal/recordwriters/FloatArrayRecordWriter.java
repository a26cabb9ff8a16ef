/*
 * Writes a ScaleRecord as the header followed by four signed ints in the order getXNum, getXDenom,
 * getYNum, getYDenom; every value, zero denominators included, is written as it stands.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ScaleRecord;

public class FloatArrayRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        ScaleRecord rec = (ScaleRecord) record;
        writer.writeInt(rec.getXNum());
        writer.writeInt(rec.getXDenom());
        writer.writeInt(rec.getYNum());
        writer.writeInt(rec.getYDenom());
        return true;
    }
}
