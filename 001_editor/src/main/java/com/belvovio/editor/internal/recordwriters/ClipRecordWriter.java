/*
 * Writes an ExtentRecord as the shared header followed by its extent, encoded by a fresh
 * ViewWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord;
import com.belvovio.editor.internal.metafile.records6.ViewWriter;

public class ClipRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        ExtentRecord rec = (ExtentRecord) record;
        ViewWriter logicWriter = new ViewWriter();
        // Nothing follows the extent, so the record body is exactly what ViewWriter emits, and the
        // result is always true.
        logicWriter.writeRecord(writer, rec.getExtent());
        return true;
    }
}
