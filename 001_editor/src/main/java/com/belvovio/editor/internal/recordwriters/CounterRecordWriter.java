/*
 * Writes a BackgroundModeRecord as the shared header followed by its background mode, masked to an
 * unsigned 32-bit value so -1 is written as 4294967295.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BackgroundModeRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class CounterRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        BackgroundModeRecord rec = (BackgroundModeRecord) record;
        writer.write(rec.getBackgroundMode() & 0xffffffffL);
        return true;
    }
}
