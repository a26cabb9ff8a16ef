/*
 * Writes an IcmModeRecord as the inherited header followed by the value of getIcmMode as one
 * unsigned 32-bit field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IcmModeRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class VectorRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // Masking keeps the raw bits, so an int of -1 is written as 4294967295.
        writer.writeUInt32(((IcmModeRecord) record).getIcmMode() & 4294967295L);
        return true;
    }
}
