/*
 * Writes an ObjectHandleRecord2 as the shared header followed by its object handle, masked so a
 * negative int handle is written as its unsigned 32-bit value; visit always returns true.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord2;

public class GenericTextRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        ObjectHandleRecord2 rec = (ObjectHandleRecord2) record;
        writer.write(rec.getObjectHandle() & 0xffffffffL);
        return true;
    }
}
