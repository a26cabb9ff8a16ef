/*
 * Writes a ClipRecord as the shared header followed by its clip rectangle, which BoundsRectWriter
 * encodes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.ClipRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;

public class BrushRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // The cast throws ClassCastException when the visitor receives any other record type;
        // otherwise the method always returns true.
        ClipRecord rec = (ClipRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getClip());
        return true;
    }
}
