/*
 * Writes a BoundsRecord as the shared header followed only by its bounds rectangle, encoded by
 * BoundsRectWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;

public class DeleteObjectRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // A record of any other type fails this cast with ClassCastException before any body bytes
        // are written, although the header already has been.
        BoundsRecord rec = (BoundsRecord) record;
        BoundsRectWriter logicWriter = new BoundsRectWriter();
        logicWriter.writeRecord(writer, rec.getBounds());
        return true;
    }
}
