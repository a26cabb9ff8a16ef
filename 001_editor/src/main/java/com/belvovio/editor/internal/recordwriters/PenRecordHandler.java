/*
 * Writes a ValueRecord as the inherited header followed by its value as one unsigned 32-bit field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ValueRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PenRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // The mask maps negative ints to their unsigned form, for example -3 to 4294967293.
        writer.writeUInt32(((ValueRecord) record).getValue() & 4294967295L);
        return true;
    }
}
