/*
 * Writes a LayoutModeRecord as the inherited header followed by its layout mode as one unsigned
 * 32-bit value.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LayoutModeRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ObjectRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // Masking keeps the mode's bit pattern, so an int of -1 is written as 4294967295.
        writer.writeUInt32(((LayoutModeRecord) record).getLayoutMode() & 4294967295L);
        return true;
    }
}
