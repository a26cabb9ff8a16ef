/*
 * Writes an ObjectHandleRecord as the inherited header followed by a single unsigned 32-bit object
 * handle.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ColorRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // The handle is masked to its unsigned value, so an int of -1 is written as 4294967295.
        writer.writeUInt32(((ObjectHandleRecord) record).getObjectHandle() & 4294967295L);
        return true;
    }
}
