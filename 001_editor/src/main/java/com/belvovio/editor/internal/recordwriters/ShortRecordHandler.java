/*
 * Writes a LongValueRecord as the inherited header followed by its value as one unsigned 32-bit
 * field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongValueRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ShortRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // Masking widens the int without sign extension, so -1 is written as 4294967295.
        writer.writeUInt32(((LongValueRecord) record).getValue() & 4294967295L);
        return true;
    }
}
